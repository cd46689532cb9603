/*
 * Shows a web page in a WebView and links that page to the app. The page is loaded from the "link"
 * argument. The page sends commands by navigating to URLs whose host is a command word.
 * MyWebViewClient catches these to edit a comma-separated list of chosen match ids in
 * SharedPreferences, or to play a sound or vibrate. After each page load it passes that list back
 * to the page through the page's appbridge() function. onActivityCreated runs after onCreateView
 * has set parentView and clipContainer; it builds the AdMob interstitial and banner and starts
 * Arena auth, whose listener may then request a clip. GlobalSingleton's interstitialLoad flag is
 * shared by both ad paths.
 */
package com.zalnodex.diretta365;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bitdrome.bdarenaconnector.BDArenaConnector;
import com.bitdrome.bdarenaconnector.core.BDArenaConnectorAdapter;
import com.bitdrome.bdarenaconnector.data.BDArenaAdClipConfigData;
import com.bitdrome.bdarenaconnector.data.BDArenaPlayerData;
import com.bitdrome.bdarenaconnector.exception.BDArenaError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class AltrePartiteFragment extends Fragment {

    /**
     * Self-reference set in onActivityCreated, onResume and onPause. visualizzaAlert and the inner
     * classes reach the activity through it, so they depend on one of those having run.
     */
    private AltrePartiteFragment altrePartiteFragment;
    /**
     * Root view inflated in onCreateView; onActivityCreated looks up the banner layout in it, so
     * it must already be set by then.
     */
    private View parentView;
    private WebView webview;

    /* arena */
    private RelativeLayout bannerContainer, clipContainer;
    private Button startStopBannerRotationButton;
    /* arena */

    private Button getAdClipButton;
    private Button getBannerButton;
    private LinearLayout banner;
    public Activity activity;

    /* admob */
    private InterstitialAd interstitialAd;
    private AdView adView;
    /* admob */

    private BDArenaConnectorListener listener;

    /**
     * Clip container size recorded when an Arena clip becomes ready on pre-Honeycomb devices and
     * set back to 0 when playback ends; 0 means there is nothing to resize.
     */
    private int clipContainerWidth =0, clipContainerHeight = 0;
    
    private final int interval = 1000 * 10;
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Registered as a test device on both the interstitial and the banner ad requests.
     */
    private String testDeviceInterstitial="283F75F766ECDC751C9E82B12893A673";

    private GlobalSingleton globalSingleton;

    /**
     * When true, visualizzaAlert only prints to stderr; when false it shows a dialog.
     */
    private Boolean isProduction = true;

    /**
     * Caches the process-wide singleton that holds the ad flags, sound settings and shared
     * WebViews.
     */
    public AltrePartiteFragment() {
        globalSingleton = GlobalSingleton.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        altrePartiteFragment = this;
        // adView is created in onActivityCreated, which the Fragment lifecycle runs before
        // onResume, so it is not null here.
        adView.resume();
    }

    @Override
    public void onPause() {
        // Pauses the banner before the superclass pause, mirroring the resume order.
        adView.pause();
        super.onPause();
        altrePartiteFragment = this;
    }

    /**
     * Undoes onActivityCreated and onCreateView, which run again for each new view: the banner,
     * the Arena observer and the singleton's WebView, unless a newer view already took them.
     */
    @Override
    public void onDestroyView() {
        // Tears down the banner created in onActivityCreated; a new view gets a new AdView.
        adView.destroy();
        BDArenaConnector.getInstance().unregisterEventsObserver(listener);
        if (globalSingleton.webViewAltrePartite == webview)
            globalSingleton.webViewAltrePartite = null;
        super.onDestroyView();
    }

    private static String escapeJsString(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ',' || c == '_' || c == '-' || c == '.') {
                out.append(c);
            } else {
                out.append(String.format("\\u%04x", (int) c));
            }
        }
        return out.toString();
    }

    /**
     * Debug channel for the ad code. The dialog needs altrePartiteFragment.getActivity(), so in
     * non-production mode it needs a live activity.
     */
    private void visualizzaAlert(String testo){
        if(!isProduction){
            AlertDialog alertDialog = new AlertDialog.Builder(altrePartiteFragment.getActivity()).create();
            alertDialog.setTitle("ATTENZIONE");
            alertDialog.setMessage(testo);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.setIcon(R.drawable.ic_launcher);
            alertDialog.show();
        }else{
            System.err.println(testo);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        System.err.println("===== onActivityCreated =====");

        altrePartiteFragment = this;

        /******** admob  **********/
        interstitialAd = new InterstitialAd(getActivity());
        // The interstitial starts loading at once; whether it is shown is decided later, in
        // onAdLoaded.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Shows the interstitial only when the interstitialAdMob switch is on and no
                // interstitial has been marked loaded yet. Either way, a loaded ad sets
                // interstitialLoad to true, and that stops the Arena listener from requesting a
                // clip later.
                if (interstitialAd.isLoaded()) {
                    if(globalSingleton.interstitialAdMob) {
                        if(globalSingleton.getInterstitialLoad()==false) {
                            interstitialAd.show();
                        }
                        globalSingleton.setInterstitialLoad(true);
                    }
                    globalSingleton.setInterstitialLoad(true);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)       // All emulators
                .addTestDevice(testDeviceInterstitial)  // Release device
                .build();

        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);

        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                System.err.println("=== AdMob: onAdClosed");
            }
            @Override
            public void onAdFailedToLoad(int error) {
                System.err.println("=== AdMob: onAdFailedToLoad error: " + error);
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

        // 2. Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        RelativeLayout layout = (RelativeLayout) parentView.findViewById(R.id.bannersLayout);
        // The banner is attached to the layout in every case, but it only loads, and so only takes
        // up space, when bannerAdMob is on.
        layout.addView(adView);

        // 3. Create an ad request to load the ad with.
        AdRequest adRequestBanner = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)       // All emulators
                .addTestDevice(testDeviceInterstitial)  // Release device
                .build();
        // 4. Start loading the ad in the background.
        if(globalSingleton.bannerAdMob)
            adView.loadAd(adRequestBanner);
        /******** fine admob  **********/

        /************** arena *************/

        listener = new BDArenaConnectorListener(altrePartiteFragment.getActivity());

         String ARENA_ID = getResources().getString(R.string.interstitial_arena_deamon);
         // Shows or prints the Arena key read from resources, depending on isProduction.
         visualizzaAlert(ARENA_ID);             
         // Initialization must come before the getInstance() calls below. The observer is
         // registered before requestAuth so the auth result reaches the listener, which then
         // requests the clip. onDestroyView unregisters it.
         BDArenaConnector.initializeWithAppKey(altrePartiteFragment.getActivity(), ARENA_ID, false);


        BDArenaConnector.getInstance().registerEventsObserver(listener);

        BDArenaConnector.getInstance().requestAuth();

        /* fine arena */

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        System.err.println("===== onViewCreated =====");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Only devices older than Honeycomb resize the clip here. With saved width 320 and height
        // 480, landscape passes 480, 320 (swapped) and portrait passes 320, 480. Sizes of 0,
        // meaning no clip is ready or it has finished, skip the resize.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            Log.i("ARENA DAEMON", "ORIENTATION CHANGED");

            if ((clipContainerWidth > 0) &&
                    (clipContainerHeight > 0) &&
                    (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)) {
                BDArenaConnector.getInstance().advResizeAdClipInView(clipContainer, clipContainerHeight, clipContainerWidth);
            } else if ((clipContainerWidth > 0) &&
                    (clipContainerHeight > 0) &&
                    (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)) {
                BDArenaConnector.getInstance().advResizeAdClipInView(clipContainer, clipContainerWidth, clipContainerHeight);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        System.err.println("===== onCreateView =====");

        // Inflated without attaching; the view is returned to the framework, which adds it to the
        // container.
        parentView = inflater.inflate(R.layout.fragment_altre_partite,
                container, false);

        // The fragment must be created with an arguments Bundle holding a "link" URL; a null
        // Bundle fails on the getString call below.
        Bundle arguments = this.getArguments();

        webview = (WebView) parentView.findViewById(R.id.webView1);

        // Publishes the same WebView in the singleton; onDestroyView clears it only if it still
        // points at this view.
        globalSingleton.webViewAltrePartite = (WebView) parentView.findViewById(R.id.webView1);

        // The client is installed before the first load so that command URLs from the very first
        // page are caught.
        webview.setWebViewClient(new MyWebViewClient());

        webview.loadUrl(arguments.getString("link"));

        /* javascript activation */
        webview.getSettings().setJavaScriptEnabled(true);

        // Target view for the Arena clip; the listener makes it visible when a clip is ready and
        // hides it after playback.
        clipContainer =
                (RelativeLayout )parentView.findViewById(R.id.clip_container);

        return parentView;

    }

    /**
     * Each handled command returns true, which keeps the WebView on the current page. Returning
     * false lets the WebView load the URL itself. Hosts are compared without regard to case,
     * except "goal", which must match exactly.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.err.println(" === WEBVIEW shouldOverrideUrlLoading:["
                    + Uri.parse(url).getHost() + "] ===");

            // A link with no host, such as tel: or mailto:, is not one of the app's.
            if (Uri.parse(url).getHost() == null) {
                return false;
            }

            if (Uri.parse(url).getHost().equalsIgnoreCase("scelti_remote")) {

                System.err.println("WEBVIEW: "
                        + Uri.parse(url).getHost() + " ===");

                // scelti_remote is only logged: for scelti_remote/12,34 the last segment "12,34"
                // is printed and the navigation is consumed.
                String preferiti_corretti = Uri.parse(url).getLastPathSegment();

                System.err
                        .println("=== WEBVIEW: id_partita ancora validi da remote=["
                                + preferiti_corretti + "]");

            } else if (Uri.parse(url).getHost()
                    .equalsIgnoreCase("scelti_add") || Uri.parse(url).getHost()
                    .equalsIgnoreCase("scelti_del")) {
                // add and delete share one path: first every stored id equal (ignoring case) to
                // the new one is dropped, then add appends it. So an id is never stored twice, and
                // adding an existing id moves it to the end. For example, stored "12,34" with
                // scelti_add/12 gives "34,12", and scelti_del/34 on that gives "12".
                Boolean add = Uri.parse(url).getHost()
                        .equalsIgnoreCase("scelti_add");

                System.err.println("WEBVIEW: "
                        + Uri.parse(url).getHost() + " ===");

                String id_partita = Uri.parse(url).getLastPathSegment();

                System.err
                        .println("=== WEBVIEW: id_partita letta dai parametri=["
                                + id_partita + "]");

                // scrivo (o aggiungo) il nuovo id_partita alla stringa persistita

                SharedPreferences.Editor editor = null;
                SharedPreferences settings = altrePartiteFragment.getActivity()
                        .getSharedPreferences("scelti", Context.MODE_PRIVATE);

                // An empty store splits into one empty string. So adding 7 to "" yields the
                // entries "" and "7", and sb becomes ",7,". The leading and trailing trims below
                // reduce this to "7".
                String preferiti = settings.getString("scelti", "");

                System.err.println("=== WEBVIEW: preferiti letti dalle preferenze=["
                        + preferiti + "]");

                List<String> preferitiArray = new ArrayList<String>();
                StringBuilder sb = new StringBuilder();

                // check se id_partita gia presente

                for (String p : preferiti.split(",")) {

                    // Removes every matching entry, not just the first, so duplicates left in the
                    // store are cleared too.
                    if (!p.equalsIgnoreCase(id_partita)) {
                        // mantengo gli id diversi da id_partita
                        preferitiArray.add(p);
                    }

                }

                if (add) {
                    preferitiArray.add(id_partita);
                }

                // finiti di spacchettare recostruisco la variabile sb
                for (int i = 0; i < preferitiArray.size(); i++) {

                    sb.append(preferitiArray.get(i));
                    sb.append(",");
                }

                System.err
                        .println("=== WEBVIEW: scritti nei preferiti (FIRST)=["
                                + sb.toString() + "]");

                // tolgo le , ad inizio e fine
                editor = settings.edit();
				/* tolgo la virgola iniziale */

                preferiti = sb.toString();

                // Only one comma is trimmed at each end. Deleting the last id from "7" leaves "",
                // and deleting from "" leaves "," and then "".
                if (preferiti.startsWith(",")) {
                    preferiti = preferiti.substring(1);
                }

                if (preferiti.endsWith(",")) {
                    preferiti = preferiti.substring(0, preferiti.length() - 1);
                }

                System.err.println("=== WEBVIEW: scritti nei preferiti (LAST)=["
                        + preferiti + "]");

                editor.putString("scelti",
                        preferiti
                );

                // commit writes synchronously, so the next onPageFinished reads the updated list
                // and sends it to the page.
                editor.commit();
                }

              /* receiving fine partita on redirected required link */
                else if (Uri.parse(url).getHost()
                        .equalsIgnoreCase("fine_partita")) {
                    System.err.println("shouldOverrideUrlLoading: FINE PARTITA ===");

                    // The end-of-match sound plays only when both playSound and
                    // playSoundFinePartita are true; otherwise the URL is consumed silently.
                    if(!globalSingleton.getPlaySound()) {
                        return true;
                    } else {
                        if(!globalSingleton.getPlaySoundFinePartita()) {
                            return true;
                        }
                    }

                    try {
                        // MediaPlayer.create returns null when the player cannot be created, and
                        // the catch below handles the resulting NullPointerException. Each event
                        // gets its own player, which releases itself on completion.
                        MediaPlayer mp = MediaPlayer.create(altrePartiteFragment.getActivity(), R.raw.end);
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        mp.start();
                    } catch (NullPointerException ne) {
                        System.err.println(" ==== error during play sound R.raw.end");
                    }
                } else if (Uri.parse(url).getHost()
                        .equals("goal")) {
                    System.err.println("shouldOverrideUrlLoading: PLAY GOAL ===");
                    System.err.println("TEST: [GOAL] globalSingleton.getvibrateFlagOnGoal()=" + globalSingleton.getvibrateFlagOnGoal());
                    System.err.println("TEST: [GOAL] globalSingleton.getPlaySoundGoal()=" + globalSingleton.getPlaySoundGoal());

                    // Vibration and the goal sound exclude each other: with vibrateFlagOnGoal on
                    // (the singleton's default), the phone vibrates for 500 ms and no sound plays.
                    // Only when it is off does playSoundGoal decide whether the goal sound plays.
                    if (globalSingleton.getvibrateFlagOnGoal()) {

                        System.err.println("TEST:globalSingleton.getvibrateFlagOnGoal()=ENTRATO");
                        // Skips vibration when the fragment is detached or the system has no
                        // vibrator service.
                        if (altrePartiteFragment != null && altrePartiteFragment.getActivity() != null && altrePartiteFragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE) != null) {
                            System.err.println("TEST:globalSingleton.getvibrateFlagOnGoal()=STO VIBRANDO");
                            Vibrator v = (Vibrator) altrePartiteFragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                            // Vibrate for 500 milliseconds
                            v.vibrate(500);
                        }
                    } else {
                        try{
                        if (globalSingleton.getPlaySoundGoal()) {
                            MediaPlayer mp = MediaPlayer.create(altrePartiteFragment.getActivity(), R.raw.goal);
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mp.start();
                        } else {
                            System.err.println("TEST:!globalSingleton.getPlaySoundGoal()=" + !globalSingleton.getPlaySoundGoal());
                            return true;
                        }
                        }catch (NullPointerException ne){
                            System.err.println(" ==== error during play sound R.raw.goal");
                        }
                    }
                } else {
                    // Any other host is an ordinary link, so the WebView navigates to it.
                    System.err.println(" ==== url richiamato : " + url);
                    return false;
                }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
           super.onPageFinished(view, url);

            // After each page load, sends the stored list to the page. For "12,34" this loads
            // javascript:appbridge('scelti_local/12,34'); because digits and commas pass through
            // escapeJsString unchanged. Every exception is swallowed, for example when the
            // fragment has no activity.
            try {
                // leggo i preferiti
                SharedPreferences settings = altrePartiteFragment.getActivity()
                        .getSharedPreferences("scelti", Context.MODE_PRIVATE);

                String preferiti;

                preferiti = settings.getString("scelti", "");

                System.err.println("=== WEBVIEW: preferiti letti dalle preferenze=["
                        + preferiti + "]");

                // passo i preferiti alla pagina tramite la funzione javascript appbridge()

                String link = "javascript:appbridge('scelti_local/"
                        + escapeJsString(preferiti) + "');";
                System.err.println(" ==== WEBVIEW link:[" + link + "]");
                view.loadUrl(link);
            } catch (Exception e) {
            }
        }

    }

    /* arena ads */
    private class BDArenaConnectorListener extends BDArenaConnectorAdapter {
        Context context;

        public BDArenaConnectorListener(Context context) {
            this.context = context;
        }

        @Override
        public void arenaConnectorAuthFailedForLocalPlayerWithError(BDArenaError error) {

            // Reacts only when the connector's app key equals this literal; any other auth failure
            // is ignored, and no clip is requested.
            if (BDArenaConnector.getInstance().getAppKey()
                    .equalsIgnoreCase("YOUR_APP_KEY")) {
                Toast.makeText(altrePartiteFragment.getActivity(),
                        "Hey dude, please initialize BDArenaConnector with your own real appKey...",
                        Toast.LENGTH_LONG).show();

                visualizzaAlert("ARENA DEAMON::arenaConnectorAuthFailedForLocalPlayerWithError");
            }

        }

        @Override
        public void arenaConnectorAuthReceivedForLocalPlayerWithData(
                BDArenaPlayerData localPlayerData, boolean alreadyMet,
                boolean isOffline) {

            visualizzaAlert("globalSingleton.getInterstitialLoad()" + globalSingleton.getInterstitialLoad()
                    + " BDArenaConnector.getInstance().isLocalPlayerAuthenticated()"
                    + BDArenaConnector.getInstance().isLocalPlayerAuthenticated());

            // Requests a clip only when no interstitial, from AdMob or an earlier clip, has been
            // marked loaded and the local player is authenticated.
            if (!globalSingleton.getInterstitialLoad()&& BDArenaConnector.getInstance().isLocalPlayerAuthenticated()) {

                visualizzaAlert("richiedo l'interstitial ARENA");
                BDArenaAdClipConfigData adClipConfigData = new BDArenaAdClipConfigData();

                adClipConfigData.setShowLoadingView(true);
                // Bracketed tokens in the countdown text are passed to the library as they are.
                adClipConfigData.setCountdownText("L'app partirà tra [remaining] secondi ([percent]% visto)...");
                adClipConfigData.setClickThruAlertTitle("Grazie per il click!");
                adClipConfigData.setClickThruAlertMessage("Vuoi aprire il sito web?");
                adClipConfigData.setClickThruAlertOpenButtonTitle("Yeah!");
                adClipConfigData.setClickThruAlertCancelButtonTitle("No, grazie");

                // The clip loads into clipContainer; the outcome comes back through
                // arenaAdvConnectorClipReadyToPlay or arenaAdvConnectorClipDidFailToReceiveAd.
                BDArenaConnector.getInstance().advRequestAdClipInView(altrePartiteFragment.getActivity(),
                        clipContainer,
                        adClipConfigData
                );
            }

        }


        @Override
        public void arenaAdvConnectorDidFailToReceiveAdForBannerViewWithError(
                LinearLayout targetView, BDArenaError error) {

            visualizzaAlert("ARENA DEAMON::arenaAdvConnectorDidFailToReceiveAdForBannerViewWithError:[" + error.getDescription() +"] ["+error.getMessage().toString()+"]");

        }

        @Override
        public void arenaAdvConnectorClipDidFailToReceiveAd(
                RelativeLayout targetView, BDArenaError error) {

            // Guards against a null error before reading its fields.
            if(error!=null)
                visualizzaAlert("ARENA DEAMON::arenaAdvConnectorClipDidFailToReceiveAd:[" + error.getCode()+error.getDescription()+error.getLocalizedMessage()+"]");
            else
                visualizzaAlert("ARENA DEAMON::arenaAdvConnectorClipDidFailToReceiveAd:[errore vuoto]");

        }

        @Override
        public void arenaAdvConnectorClipDidFinishPlayback(
                RelativeLayout targetView, int reason) {

            // Hides the container after playback. On pre-Honeycomb devices it also sets the saved
            // size to 0, so onConfigurationChanged stops resizing a clip that is gone.
            clipContainer.setVisibility(View.INVISIBLE);

            visualizzaAlert("ARENA DEAMON::arenaAdvConnectorClipDidFinishPlayback");

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

                clipContainerWidth = 0;
                clipContainerHeight = 0;
            }

        }

        @Override
        /* usato per far vedere l'interstitial */
        public void arenaAdvConnectorClipReadyToPlay(RelativeLayout targetView) {

            visualizzaAlert("ARENA DEAMON::arenaAdvConnectorClipReadyToPlay");

            // Shows the container, then plays the clip into it. Setting interstitialLoad stops
            // later auth callbacks from requesting another clip and stops AdMob's onAdLoaded from
            // showing its interstitial.
            clipContainer.setVisibility(View.VISIBLE);
            BDArenaConnector.getInstance().advPlayAdClipInView(targetView);

            // here we have to set the interstitial loaded
            globalSingleton.setInterstitialLoad(true);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

                System.err.println("ARENA DEAMON::arenaAdvConnectorClipReadyToPlay::"
                        + "Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB");

                // saving the clip container's sizes
                clipContainerWidth = clipContainer.getWidth();
                // The size is taken while the clip is ready, then swapped or kept by
                // onConfigurationChanged on rotation.
                clipContainerHeight = clipContainer.getHeight();

            }

        }


    }


    /* fine arena ads */
}
