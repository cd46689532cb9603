/*
 * Stand-in for the Arena ad SDK (see BDArenaConnector): how a clip is to be shown.
 */
package com.bitdrome.bdarenaconnector.data;

public class BDArenaAdClipConfigData {

    private boolean showLoadingView;
    private String countdownText;
    private String clickThruAlertTitle;
    private String clickThruAlertMessage;
    private String clickThruAlertOpenButtonTitle;
    private String clickThruAlertCancelButtonTitle;

    public void setShowLoadingView(boolean showLoadingView) {
        this.showLoadingView = showLoadingView;
    }

    public void setCountdownText(String countdownText) {
        this.countdownText = countdownText;
    }

    public void setClickThruAlertTitle(String clickThruAlertTitle) {
        this.clickThruAlertTitle = clickThruAlertTitle;
    }

    public void setClickThruAlertMessage(String clickThruAlertMessage) {
        this.clickThruAlertMessage = clickThruAlertMessage;
    }

    public void setClickThruAlertOpenButtonTitle(String clickThruAlertOpenButtonTitle) {
        this.clickThruAlertOpenButtonTitle = clickThruAlertOpenButtonTitle;
    }

    public void setClickThruAlertCancelButtonTitle(String clickThruAlertCancelButtonTitle) {
        this.clickThruAlertCancelButtonTitle = clickThruAlertCancelButtonTitle;
    }
}
