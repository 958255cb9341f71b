/*
 * Stand-in for the interstitial calls of the ad library com.aliendroid.alienads (an ad service, not
 * rebuilt here): each call logs its name and ad unit with android.util.Log and shows nothing.
 */
package com.aliendroid.alienads;

import android.app.Activity;
import android.util.Log;

public class AliendroidIntertitial {
    private static void log(String call, String idIntertitial) {
        Log.i("AliendroidIntertitial", call + " " + idIntertitial);
    }

    public static void ShowIntertitialAdmob(Activity activity, String selectBackupAds, String idIntertitial, String idBackupIntertitial, int interval, String highPaying1, String highPaying2, String highPaying3, String highPaying4, String highPaying5) {
        log("ShowIntertitialAdmob", idIntertitial);
    }

    public static void ShowIntertitialGoogleAds(Activity activity, String selectBackupAds, String idIntertitial, String idBackupIntertitial, int interval) {
        log("ShowIntertitialGoogleAds", idIntertitial);
    }

    public static void ShowIntertitialFAN(Activity activity, String selectBackupAds, String idIntertitial, String idBackupIntertitial, int interval) {
        log("ShowIntertitialFAN", idIntertitial);
    }

    public static void ShowIntertitialSartApp(Activity activity, String selectBackupAds, String idIntertitial, String idBackupIntertitial, int interval) {
        log("ShowIntertitialSartApp", idIntertitial);
    }

    public static void ShowIntertitialUnity(Activity activity, String selectBackupAds, String idIntertitial, String idBackupIntertitial, int interval) {
        log("ShowIntertitialUnity", idIntertitial);
    }

    public static void ShowIntertitialApplovinDis(Activity activity, String selectBackupAds, String idIntertitial, String idBackupIntertitial, int interval) {
        log("ShowIntertitialApplovinDis", idIntertitial);
    }

    public static void ShowIntertitialApplovinMax(Activity activity, String selectBackupAds, String idIntertitial, String idBackupIntertitial, int interval) {
        log("ShowIntertitialApplovinMax", idIntertitial);
    }

    public static void ShowIntertitialIron(Activity activity, String selectBackupAds, String idIntertitial, String idBackupIntertitial, int interval) {
        log("ShowIntertitialIron", idIntertitial);
    }

    public static void ShowIntertitialMopub(Activity activity, String selectBackupAds, String idIntertitial, String idBackupIntertitial, int interval) {
        log("ShowIntertitialMopub", idIntertitial);
    }
}
