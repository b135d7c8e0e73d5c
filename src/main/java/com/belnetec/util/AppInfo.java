package com.belnetec.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * App-wide constants and device facts.
 */
public class AppInfo {
    /** Duration of one video frame at 30 frames per second. */
    public static final long FRAME_DURATION_MS = 33;

    /** Side in pixels of the square bitmaps that animation frames are drawn into. */
    public static int frameSize = 512;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The app's version code from its manifest, or 0 when the package cannot be read.
     */
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The device language as an ISO 639 code, e.g. "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
