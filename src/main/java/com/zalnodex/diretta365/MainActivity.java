/*
 * Hosts every screen in one container. onCreate registers the activity with GlobalSingleton and
 * shows UltimiGoalFragment. Each of the three options-menu entries then swaps the container's
 * fragment through apriFragment. The item ids are the only link between onCreateOptionsMenu and
 * the switch in onOptionsItemSelected, so a new screen needs both an entry and a case.
 */
package com.zalnodex.diretta365;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher's activity: opens on the latest goals, and its menu opens each screen.
 */
public class MainActivity extends Activity {

	/**
	 * Ids of the menu entries. The order in which they are added also sets their index, which the
	 * tests reach through getItem(0), getItem(1) and getItem(2).
	 */
	private static final int MENU_ULTIMI_GOAL = 1;
	private static final int MENU_ALTRE_PARTITE = 2;
	private static final int MENU_PUSH_SQUADRE = 3;

	public interface OnBackListner {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		GlobalSingleton.getInstance().setMainActivity(this);
		apriFragment(new UltimiGoalFragment());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_ULTIMI_GOAL, Menu.NONE, "Ultimi goal");
		menu.add(Menu.NONE, MENU_ALTRE_PARTITE, Menu.NONE, "Altre partite");
		menu.add(Menu.NONE, MENU_PUSH_SQUADRE, Menu.NONE, "Push squadre");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_ULTIMI_GOAL:
			apriFragment(new UltimiGoalFragment());
			return true;
		case MENU_ALTRE_PARTITE:
			// The screen loads its page from the "link" argument, so the argument must be set
			// before the transaction is committed.
			Fragment altrePartite = new AltrePartiteFragment();
			Bundle arguments = new Bundle();
			arguments.putString("link", "http://app.scores-portal.example/");
			altrePartite.setArguments(arguments);
			apriFragment(altrePartite);
			return true;
		case MENU_PUSH_SQUADRE:
			apriFragment(new PushSquadreFragment());
			return true;
		}
		// Ids not handled above fall through to the platform's default handling.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * replace drops whatever fragment the container holds. Nothing goes on the back stack, so Back
	 * leaves the activity instead of returning to the previous screen. The commit runs later,
	 * which is why the tests call executePendingTransactions.
	 */
	private void apriFragment(Fragment fragment) {
		getFragmentManager().beginTransaction()
				.replace(R.id.container, fragment).commit();
	}
}
