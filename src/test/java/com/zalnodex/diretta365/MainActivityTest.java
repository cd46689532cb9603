/*
 * Checks MainActivity's start-up and menu. Parse has an installation, GlobalSingleton holds the
 * activity and the first screen is UltimiGoalFragment. Each of the three menu entries replaces the
 * container's fragment, the second with its link argument.
 */
package com.zalnodex.diretta365;

import static org.junit.Assert.*;

import android.app.Fragment;
import android.view.Menu;

import com.parse.ParseInstallation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

public class MainActivityTest extends AppTestBase {

	@Test
	public void startsOnLatestGoalsAndTheMenuOpensEachScreen() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertNotNull(ParseInstallation.getCurrentInstallation().getInstallationId());
		assertSame(activity, GlobalSingleton.getInstance().getMainActivity());
		assertTrue(shown(activity) instanceof UltimiGoalFragment);

		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals(3, menu.size());
		activity.onOptionsItemSelected(menu.getItem(1));
		Fragment altrePartite = shown(activity);
		assertTrue(altrePartite instanceof AltrePartiteFragment);
		assertEquals("http://app.scores-portal.example/", altrePartite.getArguments().getString("link"));
		activity.onOptionsItemSelected(menu.getItem(2));
		assertTrue(shown(activity) instanceof PushSquadreFragment);
		// No transaction is kept on the back stack, so returning to the first entry builds a new
		// UltimiGoalFragment.
		activity.onOptionsItemSelected(menu.getItem(0));
		assertTrue(shown(activity) instanceof UltimiGoalFragment);
	}

	private static Fragment shown(MainActivity activity) {
		// Selections are committed but not yet run, so the pending transaction must run first;
		// otherwise the container would still hold the previous fragment.
		activity.getFragmentManager().executePendingTransactions();
		return activity.getFragmentManager().findFragmentById(R.id.container);
	}
}
