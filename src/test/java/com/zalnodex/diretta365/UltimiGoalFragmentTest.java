/*
 * Checks the first screen. Its WebView loads the latest-goals page with JavaScript on and is
 * published as GlobalSingleton.webViewUltimiGoal. The AdMob banner starts loading only when
 * GlobalSingleton.bannerAdMob is set.
 */
package com.zalnodex.diretta365;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UltimiGoalFragmentTest extends AppTestBase {

	@Test
	public void loadsTheLatestGoalsPageWithJavaScriptAndABannerThatLoadsOnlyWhenSet() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		WebView webView = (WebView) activity.findViewById(R.id.webView1);
		assertEquals("http://app.scores-portal.example/lastgoals", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertSame(webView, GlobalSingleton.getInstance().webViewUltimiGoal);
		assertFalse(banner(activity).isLoading());

		// Set before a second activity is built, whose banner then starts loading; AppTestBase
		// clears the singleton after the test.
		GlobalSingleton.getInstance().bannerAdMob = true;
		assertTrue(banner(Robolectric.setupActivity(MainActivity.class)).isLoading());
	}

	private static AdView banner(MainActivity activity) {
		return (AdView) ((ViewGroup) activity.findViewById(R.id.bannersLayout)).getChildAt(0);
	}
}
