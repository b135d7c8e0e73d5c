/*
 * Converts density-independent pixels to pixels with a shared DisplayMetrics that must be set
 * before dpToPx is called.
 */
package com.belnetec.view.geometry;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DensityUtils
{
    public static DisplayMetrics displayMetrics;

    public static int dpToPx(int dp)
    {
        // The result is truncated toward zero.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }
}
