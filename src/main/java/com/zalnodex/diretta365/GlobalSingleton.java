/*
 * Lazily created, process-wide holder for state that screens share. It holds the ad-network
 * switches, the interstitialLoad flag that gates showing another interstitial, sound and vibration
 * settings, the active fragment name, the goal list and the app's WebViews. Fields are
 * package-visible or have plain getters and setters, with no locking.
 */
package com.zalnodex.diretta365;

import android.app.Activity;
import android.graphics.Typeface;
import android.webkit.WebView;

import java.util.ArrayList;

public class GlobalSingleton{
    private static Typeface font;
    Boolean bannerAdMob;
    Boolean interstitialOgury;
    Boolean interstitialArena;
    Boolean interstitialAdMob;

    private static GlobalSingleton uniqInstance;

    private Activity mainActivity;

    /**
     * Every switch starts off except vibrateFlagOnGoal, and the active fragment starts as
     * "LivescoreFragment". playSoundGoal and playSoundFinePartita are left null until their
     * setters run, so callers that unbox them need those setters to run first.
     */
    private GlobalSingleton(){
        interstitialLoad =false;
        bannerAdMob=false;
        interstitialOgury=false;
        interstitialArena=false;
        interstitialAdMob=false;
        playSound=false;
        vibrateFlagOnGoal=true;
        fragmentActive="LivescoreFragment";
    }
    /**
     * Set true once any interstitial has loaded or a clip is ready. AltrePartiteFragment checks it
     * before showing the AdMob interstitial or requesting an Arena clip.
     */
    private Boolean interstitialLoad;

    String fragmentActive;
    MainActivity.OnBackListner mListener;
    private Boolean vibrateFlagOnGoal; // setting dopo  un goal
    private Boolean playSound;
    private Boolean playSoundGoal;
    private Boolean playSoundFinePartita;

    WebView 	webViewUltimiGoal,
            webViewAltrePartite,
            webViewLivescore;


    ArrayList<GoalDTO> ultimiGoal;

    public Boolean getvibrateFlagOnGoal() {return vibrateFlagOnGoal;}
    public void setvibrateFlagOnGoal(Boolean flag) {vibrateFlagOnGoal=flag;}
    public Boolean getPlaySoundGoal() {
        return playSoundGoal;
    }
    public void setPlaySoundGoal(Boolean flag) {
        this.playSoundGoal = flag;
    }
    public Boolean getPlaySoundFinePartita() {
        return playSoundFinePartita;
    }
    public void setPlaySoundFinePartita(Boolean flag) {
        this.playSoundFinePartita = flag;
    }
    public Boolean getPlaySound() {
        return playSound;
    }
    public void setPlaySound(Boolean playSound) {
        this.playSound = playSound;
    }
    public Activity getMainActivity() {
        return mainActivity;
    }
    public void setMainActivity(Activity activity) {
        this.mainActivity = activity;
    }
    public Boolean getInterstitialLoad() {
        return interstitialLoad;
    }
    public void setInterstitialLoad(Boolean load) {
        this.interstitialLoad = load;
    }
    public static Typeface getFont() {
        return font;
    }
    public static void setFont(Typeface font) {
        GlobalSingleton.font = font;
    }

    /**
     * Synchronized so that two threads making the first call cannot each create an instance; later
     * calls return the cached one.
     */
    public static synchronized GlobalSingleton getInstance(){
        if(uniqInstance == null){
            uniqInstance = new GlobalSingleton();
        }
        return uniqInstance;
    }
}
