/*
 * Stand-in for the Arena ad SDK, which no registry serves: no Arena service is to be had here.
 * It keeps the app key it is given, answers every auth request with a failure and every clip
 * request with "no ad", and never has an authenticated player.
 */
package com.bitdrome.bdarenaconnector;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.bitdrome.bdarenaconnector.core.BDArenaConnectorAdapter;
import com.bitdrome.bdarenaconnector.data.BDArenaAdClipConfigData;
import com.bitdrome.bdarenaconnector.exception.BDArenaError;

public class BDArenaConnector {

    private static BDArenaConnector instance;

    private final String appKey;
    private BDArenaConnectorAdapter observer = new BDArenaConnectorAdapter();

    private BDArenaConnector(String appKey) {
        this.appKey = appKey;
    }

    public static void initializeWithAppKey(Context context, String appKey, boolean debug) {
        instance = new BDArenaConnector(appKey);
    }

    public static BDArenaConnector getInstance() {
        return instance;
    }

    public void registerEventsObserver(BDArenaConnectorAdapter observer) {
        this.observer = observer;
    }

    public void unregisterEventsObserver(BDArenaConnectorAdapter observer) {
        if (this.observer == observer) {
            this.observer = new BDArenaConnectorAdapter();
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isLocalPlayerAuthenticated() {
        return false;
    }

    public void requestAuth() {
        observer.arenaConnectorAuthFailedForLocalPlayerWithError(
                new BDArenaError(1, "Arena service not reachable"));
    }

    public void advRequestAdClipInView(Activity activity, RelativeLayout targetView,
            BDArenaAdClipConfigData config) {
        observer.arenaAdvConnectorClipDidFailToReceiveAd(targetView,
                new BDArenaError(2, "No ad available"));
    }

    public void advPlayAdClipInView(RelativeLayout targetView) {
    }

    public void advResizeAdClipInView(RelativeLayout targetView, int width, int height) {
    }
}
