package com.belnetec.util;

import android.content.res.Resources;

/**
 * The device screen size in pixels.
 */
public class ScreenSize {
    public static int width = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int height = Resources.getSystem().getDisplayMetrics().heightPixels;
}
