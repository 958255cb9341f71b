/*
 * Stand-in for the banner calls of the ad library com.aliendroid.alienads (an ad service, not
 * rebuilt here): each call logs its name and ad unit with android.util.Log and shows nothing.
 */
package com.aliendroid.alienads;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

public class AliendroidBanner {
    private static void log(String call, String idBanner) {
        Log.i("AliendroidBanner", call + " " + idBanner);
    }

    public static void SmallBannerGoogleAds(Activity activity, RelativeLayout layAds, String selectBackupAds, String idBanner, String idBackupBanner) {
        log("SmallBannerGoogleAds", idBanner);
    }

    public static void SmallBannerUnity(Activity activity, RelativeLayout layAds, String selectBackupAds, String idBanner, String idBackupBanner) {
        log("SmallBannerUnity", idBanner);
    }

    public static void SmallBannerApplovinDis(Activity activity, RelativeLayout layAds, String selectBackupAds, String idBanner, String idBackupBanner) {
        log("SmallBannerApplovinDis", idBanner);
    }

    public static void SmallBannerIron(Activity activity, RelativeLayout layAds, String selectBackupAds, String idBanner, String idBackupBanner) {
        log("SmallBannerIron", idBanner);
    }

    public static void SmallBannerMopub(Activity activity, RelativeLayout layAds, String selectBackupAds, String idBanner, String idBackupBanner) {
        log("SmallBannerMopub", idBanner);
    }
}
