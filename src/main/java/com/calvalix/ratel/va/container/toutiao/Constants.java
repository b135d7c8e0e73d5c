/*
 * Shared static string identifiers: an app ID, a key and secret, and ad IDs for splash, video and
 * reward ads.
 */
package com.calvalix.ratel.va.container.toutiao;

public class Constants {
    public static final String APP_ID = "YOUR_APP_ID";//appid
    public static final String Umeng_AppKey = "YOUR_UMENG_APP_KEY";//key

    public static final String Umeng_Secret = "YOUR_UMENG_SECRET";//密钥


    /**
     * These compile-time constants are inlined into callers, so changing one requires recompiling
     * the code that uses it.
     */
    public static final String SPLASH_AD_ID = "YOUR_SPLASH_AD_ID";


    public static final String VIDEO_AD_ID = "YOUR_VIDEO_AD_ID";

    public static final String REWARD_AD_ID = "YOUR_REWARD_AD_ID";

}
