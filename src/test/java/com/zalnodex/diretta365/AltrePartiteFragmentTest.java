/*
 * Opens the second menu screen through MainActivity and calls the page's WebViewClient directly,
 * as the page's links would. It checks what the screen does with those links: favourites kept in
 * the "scelti" preferences, goal and end-of-match alerts by vibration or sound, and the Arena auth
 * reply. Every MediaPlayer created is recorded, so an empty list proves that no sound was played.
 */
package com.zalnodex.diretta365;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bitdrome.bdarenaconnector.BDArenaConnector;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class AltrePartiteFragmentTest extends AppTestBase {

	private MainActivity activity;
	private WebView webView;
	private WebViewClient client;
	private RoboMenu menu;
	/**
	 * Filled by the create listener set in openFromTheMenu. JUnit builds a new test instance for
	 * each test, so the list starts empty every time.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void openFromTheMenu() {
		// Gives every data source empty media info, so that Robolectric's ShadowMediaPlayer
		// accepts the players created from raw resources.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		activity = Robolectric.setupActivity(MainActivity.class);
		menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// Index 1 is the second entry added by onCreateOptionsMenu.
		activity.onOptionsItemSelected(menu.getItem(1));
		// The menu's commit is not yet run; without this the WebView is not in the layout and
		// findViewById returns null.
		activity.getFragmentManager().executePendingTransactions();
		webView = (WebView) activity.findViewById(R.id.webView1);
		client = shadowOf(webView).getWebViewClient();
	}

	@Test
	public void loadsItsLinkWithABannerAndWarnsOfThePlaceholderArenaKey() {
		assertEquals("http://app.scores-portal.example/", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(((ViewGroup) activity.findViewById(R.id.bannersLayout)).getChildAt(0) instanceof AdView);
		assertEquals("Hey dude, please initialize BDArenaConnector with your own real appKey...",
				ShadowToast.getTextOfLatestToast());
		// false leaves loading to the WebView, both for page links and for tel: links; only the
		// app's own link forms return true.
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://app.scores-portal.example/#/torneo/3"));
		assertFalse(client.shouldOverrideUrlLoading(webView, "tel:0612345678"));
	}

	@Test
	public void anArenaReplyThatComesAfterTheUserLeftIsNotHandedToTheScreen() {
		// Switching to the first screen removes this fragment. The later request must not add a
		// toast, so the count stays at the one shown on opening.
		activity.onOptionsItemSelected(menu.getItem(0));
		activity.getFragmentManager().executePendingTransactions();
		// The stand-in answers at once: a second request stands for a reply that comes late.
		BDArenaConnector.getInstance().requestAuth();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void favouritesAreKeptWithoutDuplicatesAndHandedBackToThePage() {
		// Adding removes any earlier copy of the id and then appends it, so adding 7 again turns
		// 7,12 into 12,7. scelti_remote leaves the list unchanged.
		assertEquals("7", open("http://scelti_add/7"));
		assertEquals("7,12", open("http://scelti_add/12"));
		assertEquals("12,7", open("http://scelti_add/7"));
		assertEquals("12,7", open("http://scelti_remote/5"));
		// Once a page has loaded, the stored list is handed back to it through a javascript: url
		// calling appbridge.
		client.onPageFinished(webView, "http://app.scores-portal.example/");
		assertEquals("javascript:appbridge('scelti_local/12,7');", shadowOf(webView).getLastLoadedUrl());
		assertEquals("7", open("http://scelti_del/12"));
		// Deleting the last id stores an empty string, not a missing key: open would give null for
		// a key never written.
		assertEquals("", open("http://scelti_del/7"));
	}

	@Test
	public void aGoalVibratesWhenVibrationIsOnElsePlaysOnlyWithItsSoundFlag() {
		GlobalSingleton settings = GlobalSingleton.getInstance();
		open("http://goal/1");
		// With the default settings, a goal vibrates for 500 ms and creates no player.
		assertEquals(500, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(players.isEmpty());

		settings.setvibrateFlagOnGoal(false);
		settings.setPlaySoundGoal(false);
		open("http://goal/1");
		assertTrue(players.isEmpty());
		// With vibration off, the sound flag alone decides: once it is set, goal/1 creates and
		// starts one player for R.raw.goal.
		settings.setPlaySoundGoal(true);
		open("http://goal/1");
		assertPlayed(R.raw.goal);
	}

	@Test
	public void theEndOfAMatchPlaysOnlyWithBothSoundFlags() {
		GlobalSingleton settings = GlobalSingleton.getInstance();
		settings.setPlaySoundFinePartita(true);
		open("http://fine_partita/1");
		settings.setPlaySound(true);
		settings.setPlaySoundFinePartita(false);
		open("http://fine_partita/1");
		// Neither the end-of-match flag alone nor setPlaySound alone created a player; only with
		// both set does R.raw.end start.
		assertTrue(players.isEmpty());
		settings.setPlaySoundFinePartita(true);
		open("http://fine_partita/1");
		assertPlayed(R.raw.end);
	}

	/** Hands the link to the page's WebViewClient, as the page does, and returns the favourites. */
	private String open(String url) {
		// true means the client handled the link itself instead of letting the WebView load it.
		assertTrue(client.shouldOverrideUrlLoading(webView, url));
		return activity.getSharedPreferences("scelti", Context.MODE_PRIVATE).getString("scelti", null);
	}

	private void assertPlayed(int sound) {
		assertEquals(1, players.size());
		assertEquals(sound, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}
}
