/*
 * Tests the team-subscription screen against the local feed server. The list is built from the
 * feed, sorted, with logos. A failing feed shows the ATTENZIONE warning, unless the fragment is
 * already gone. A row click toggles the team's channel_<id> both in the "SQUADRE" preferences and
 * in the Parse installation's channels. A push broadcast produces a notification. open hosts the
 * fragment in a bare Activity and waits until its background load has set the adapter.
 */
package com.zalnodex.diretta365;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseInstallation;

import feedstub.FeedServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class PushSquadreFragmentTest extends AppTestBase {

	/**
	 * Served in place of the feed's files, this empty folder makes the feed fail.
	 */
	@Rule
	public TemporaryFolder emptyFeed = new TemporaryFolder();

	private ListView open() throws Exception {
		// A bare Activity tests the fragment apart from MainActivity and its own first screen.
		final Activity activity = Robolectric.setupActivity(Activity.class);
		activity.getFragmentManager().beginTransaction()
				.add(android.R.id.content, new PushSquadreFragment()).commitNow();
		final ListView list = (ListView) activity.findViewById(R.id.listView1);
		// The adapter is set only after the feed has been read off the main thread, so the list
		// cannot be read at once.
		idleUntil(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void listsTheFeedTeamsSortedIgnoringCaseWithTheirLogos() throws Exception {
		final ListView list = open();
		String[] names = new String[list.getAdapter().getCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((TextView) row(list, i).findViewById(R.id.txtSquadra)).getText().toString();
		}
		// The order ignores case: a plain String sort would put "Juventus", "Milan" and "Roma"
		// before "atalanta" and "inter".
		assertArrayEquals(new String[] { "atalanta", "inter", "Juventus", "Milan", "Roma" }, names);
		final ImageView logo = (ImageView) row(list, 0).findViewById(R.id.imgSquadra);
		final Drawable placeholder = logo.getDrawable();
		// The row first shows the placeholder; a width of 32 then proves that the downloaded image
		// replaced it.
		idleUntil(() -> logo.getDrawable() != placeholder);
		assertEquals(32, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void aFeedThatFailsShowsTheWarning() throws Exception {
		feed.stop(0);
		// Replaces the server started by AppTestBase; stopFeed will stop this one.
		feed = FeedServer.start(emptyFeed.getRoot());
		open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("ATTENZIONE", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void aFeedThatFailsAfterTheUserLeftTheScreenIsDropped() throws Exception {
		feed.stop(0);
		feed = FeedServer.start(emptyFeed.getRoot());
		List<Runnable> background = new ArrayList<Runnable>();
		// AsyncTask background work is collected instead of run, so it can be run after the
		// fragment is removed.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		Activity activity = Robolectric.setupActivity(Activity.class);
		PushSquadreFragment fragment = new PushSquadreFragment();
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		activity.getFragmentManager().beginTransaction().remove(fragment).commitNow();
		// Runs the feed read only now, after the removal, then delivers its result on the main
		// looper.
		background.get(0).run();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog is still the dismissed progress dialog, so no ATTENZIONE warning
		// appeared for a screen the user had left.
		assertTrue(progress instanceof ProgressDialog);
		assertFalse(progress.isShowing());
	}

	@Test
	public void aClickSubscribesTheTeamAndASecondUnsubscribesIt() throws Exception {
		ListView list = open();
		// Row 2 of the sorted list is "Juventus", whose id in the feed gives the key channel_103.
		row(list, 2).performClick();
		// Subscribing stores 1 under channel_103 and adds the same name to the installation's
		// channels.
		assertEquals(1, list.getContext().getSharedPreferences("SQUADRE", Context.MODE_PRIVATE).getInt("channel_103", 0));
		List<Object> channels = ParseInstallation.getCurrentInstallation().getList("channels");
		assertTrue(channels.contains("channel_103"));
		assertInfo("Da ora riceverai tutte le notifiche sui goal fatti o subiti dalla squadra: 'Juventus'!");
		// row() repopulates the list, so the check mark shows the preference the click wrote.
		assertTrue(((CheckBox) row(list, 2).findViewById(R.id.chkSquadra)).isChecked());

		row(list, 2).performClick();
		// The default here is 1, so only a stored 0 passes: unsubscribing writes 0 rather than
		// removing the key.
		assertEquals(0, list.getContext().getSharedPreferences("SQUADRE", Context.MODE_PRIVATE).getInt("channel_103", 1));
		assertFalse(ParseInstallation.getCurrentInstallation().getList("channels").contains("channel_103"));
		assertInfo("Non riceverai più le notifiche sui goal fatti o subiti dalla squadra: 'Juventus'!");
		assertFalse(((CheckBox) row(list, 2).findViewById(R.id.chkSquadra)).isChecked());
	}

	@Test
	public void aTeamSubscribedOnlyInThePreferencesIsUnsubscribed() throws Exception {
		ListView list = open();
		// Subscribed only in the preferences, never in the installation's channels. The click
		// still follows the preference and unsubscribes.
		list.getContext().getSharedPreferences("SQUADRE", Context.MODE_PRIVATE).edit().putInt("channel_103", 1).commit();
		row(list, 2).performClick();
		assertEquals(0, list.getContext().getSharedPreferences("SQUADRE", Context.MODE_PRIVATE).getInt("channel_103", 1));
		assertInfo("Non riceverai più le notifiche sui goal fatti o subiti dalla squadra: 'Juventus'!");
	}

	@Test
	public void aPushReachesTheAppThroughParsesReceiver() {
		Application app = RuntimeEnvironment.getApplication();
		// Sent only to the app's own package. The com.parse.Data extra carries the push payload as
		// JSON, here with an alert text.
		app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("com.parse.Data", "{\"alert\": \"Gol della Juventus\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
	}

	private static void assertInfo(String message) {
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("INFO", dialog.getTitle().toString());
		assertEquals(message, dialog.getMessage().toString());
	}

	private static View row(ListView list, int position) {
		// Lays out rows from the adapter again on every lookup, so each row reflects the current
		// preferences.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}
}
