/*
 * Stand-in for the Arena ad SDK (see BDArenaConnector): the observer's callbacks, each doing
 * nothing until a listener overrides it.
 */
package com.bitdrome.bdarenaconnector.core;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bitdrome.bdarenaconnector.data.BDArenaPlayerData;
import com.bitdrome.bdarenaconnector.exception.BDArenaError;

public class BDArenaConnectorAdapter {

    public void arenaConnectorAuthFailedForLocalPlayerWithError(BDArenaError error) {
    }

    public void arenaConnectorAuthReceivedForLocalPlayerWithData(BDArenaPlayerData localPlayerData,
            boolean alreadyMet, boolean isOffline) {
    }

    public void arenaAdvConnectorDidFailToReceiveAdForBannerViewWithError(LinearLayout targetView,
            BDArenaError error) {
    }

    public void arenaAdvConnectorClipDidFailToReceiveAd(RelativeLayout targetView,
            BDArenaError error) {
    }

    public void arenaAdvConnectorClipDidFinishPlayback(RelativeLayout targetView, int reason) {
    }

    public void arenaAdvConnectorClipReadyToPlay(RelativeLayout targetView) {
    }
}
