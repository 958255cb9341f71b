/*
 * App-wide ad and list settings, kept as mutable statics rather than constants. The activities and
 * adapters that show ads and build the sound list read them. The tests change RANDOM_LIST and
 * reset COUNTER between cases.
 */
package com.mirolix.rabbitsounds.config;

public class SettingsAlien {
    /**
     * The ad network of banners, natives and interstitials: ADMOB, GOOGLE-ADS, FACEBOOK, STARTAPP,
     * UNITY, APPLOVIN-D, APPLOVIN-M, IRON or MOPUB; APPLOVIN-D-NB and APPLOVIN-M-NB show only
     * interstitials. The backup network serves when the main one has no ad.
     */
    public static String SELECT_ADS = "ADMOB";
    public static String SELECT_BACKUP_ADS = "APPLOVIN-M";
    /**
     * Ad unit ids for SELECT_ADS. The BACKUP_* ids below go with SELECT_BACKUP_ADS.
     */
    public static String MAIN_ADS_BANNER = "main-banner";
    public static String MAIN_ADS_NATIVE = "main-native";
    public static String MAIN_ADS_INTER = "main-inter";
    public static String BACKUP_ADS_BANNER = "backup-banner";
    public static String BACKUP_ADS_NATIVE = "backup-native";
    public static String BACKUP_ADS_INTER = "backup-inter";
    /**
     * Five keywords passed as the highPaying arguments of the AdMob banner, native and
     * interstitial calls.
     */
    public static String HIGH_PAYING_KEYWORD1 = "ringtone";
    public static String HIGH_PAYING_KEYWORD2 = "sound";
    public static String HIGH_PAYING_KEYWORD3 = "alarm";
    public static String HIGH_PAYING_KEYWORD4 = "notification";
    public static String HIGH_PAYING_KEYWORD5 = "music";
    /**
     * "1" reverses the sound list, "2" shuffles it, any other value keeps the order of Ringtone.json.
     */
    public static String RANDOM_LIST = "0";
    /**
     * COUNTER counts the plays since the last interstitial; one is shown once it reaches INTERVAL.
     */
    public static int COUNTER = 0;
    /**
     * With INTERVAL 3, the play that finds COUNTER at 3 shows a loading dialog and sets COUNTER
     * back to 0. The interstitial call follows once the dialog closes, as the test traces.
     */
    public static int INTERVAL = 3;
}
