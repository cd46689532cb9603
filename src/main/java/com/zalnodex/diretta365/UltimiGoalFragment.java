/*
 * Shows a web page of recent goals in a WebView with JavaScript turned on, with a banner ad below
 * it. onCreateView loads the page and publishes the WebView through
 * globalSingleton.webViewUltimiGoal. onActivityCreated builds the banner inside bannersLayout and
 * loads it only when bannerAdMob is set. onResume, onPause and onDestroyView pass the lifecycle on
 * to the banner, and onDestroyView also clears the singleton's reference to the WebView.
 */
package com.zalnodex.diretta365;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalnodex.diretta365.object.Article;

import java.util.ArrayList;

public class UltimiGoalFragment extends Fragment {

	private String testDeviceInterstitial = "283F75F766ECDC751C9E82B12893A673";
	private ListView listView;
	private Fragment thisFragment;
	private View parentView;
	private AdView adView;
	private InterstitialAd interstitialAd;
	private GlobalSingleton globalSingleton = GlobalSingleton.getInstance();
	public static ArrayList<String> listCategorie;
	public static ArrayList<Article> listArticle;
	public static ArrayList<Article> currrentListArticle;
	public static Article currentElement;

	public UltimiGoalFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		thisFragment = this;
		parentView = inflater.inflate(R.layout.fragment_ultimi_goal,
				container, false);
		
		WebView webview = (WebView) parentView.findViewById(R.id.webView1);
		// Puts the same WebView into globalSingleton.webViewUltimiGoal, so any code that holds the
		// singleton can reach it while this view lives.
		globalSingleton.webViewUltimiGoal = (WebView)parentView.findViewById(R.id.webView1) ;
		// Both the page load and the JavaScript setting apply to the same WebView that the
		// singleton now holds.
		webview.loadUrl("http://app.scores-portal.example/lastgoals");
		webview.getSettings().setJavaScriptEnabled(true);
		
		return parentView;
	}

	
	/**
	 * Must run after onCreateView, since it adds the banner to the layout inflated there; the
	 * banner is always added but only requests an ad when bannerAdMob is true.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				System.err.println("=== AdMob: onAdClosed");
			}

			@Override
			public void onAdFailedToLoad(int error) {
				System.err.println("=== AdMob: onAdFailedToLoad error: "
						+ error);
			}

			@Override
			public void onAdLeftApplication() {
				System.err.println("=== AdMob: onAdLeftApplication");
			}

			@Override
			public void onAdOpened() {
				System.err.println("=== AdMob: onAdOpened");
			}

			@Override
			public void onAdLoaded() {
				System.err.println("=== AdMob: onAdLoaded");
			}
		});

		RelativeLayout layout = (RelativeLayout) parentView
				.findViewById(R.id.bannersLayout);
		layout.addView(adView);

		// The emulator and the device id kept in testDeviceInterstitial get test ads in place of
		// live ones.
		AdRequest adRequestBanner = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(testDeviceInterstitial).build();

		if (globalSingleton.bannerAdMob)
			adView.loadAd(adRequestBanner);

	}

	@Override
	public void onResume() {
		super.onResume();
		// adView is created in onActivityCreated, so it exists by the time the fragment resumes.
		adView.resume();
	}

	@Override
	public void onPause() {
		// The banner is paused before the fragment's own pause handling runs.
		adView.pause();
		super.onPause();
	}

	/**
	 * Releases the banner and lets the singleton go of this view's WebView, unless a newer view
	 * already took its place.
	 */
	@Override
	public void onDestroyView() {
		adView.destroy();
		// The check uses ==, so only the exact WebView object inflated for this view matches, and
		// a later view's WebView is left in the singleton.
		if (globalSingleton.webViewUltimiGoal == parentView.findViewById(R.id.webView1))
			globalSingleton.webViewUltimiGoal = null;
		super.onDestroyView();
	}

}
