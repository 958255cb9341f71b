/*
 * Stand-in for the native ad calls of the ad library com.aliendroid.alienads (an ad service, not
 * rebuilt here): each call logs its name and ad unit with android.util.Log and shows nothing.
 */
package com.aliendroid.alienads;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

public class AliendroidNative {
    private static void log(String call, String idNative) {
        Log.i("AliendroidNative", call + " " + idNative);
    }

    public static void MediumNativeAdmob(Activity activity, RelativeLayout layNative, String selectBackupAds, String idNative, String idBackupNative, String highPaying1, String highPaying2, String highPaying3, String highPaying4, String highPaying5) {
        log("MediumNativeAdmob", idNative);
    }

    public static void MediumNativeFan(Activity activity, RelativeLayout layNative, String selectBackupAds, String idNative, String idBackupNative) {
        log("MediumNativeFan", idNative);
    }

    public static void MediumNativeStartApp(Activity activity, RelativeLayout layNative, String selectBackupAds, String idNative, String idBackupNative) {
        log("MediumNativeStartApp", idNative);
    }

    public static void MediumNativeMax(Activity activity, RelativeLayout layNative, String selectBackupAds, String idNative, String idBackupNative) {
        log("MediumNativeMax", idNative);
    }
}
