package com.belnetec.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.belnetec.view.geometry.DensityUtils;

/**
 * Sizes and paints of the crop box overlay.
 */
public class DrawUtils {

    /** Length in dp of a handle bar's base. */
    public static float getBaseWidth() {
        return 12f;
    }

    /** Thickness in dp of a handle bar. */
    public static float getBaseHeight() {
        return 4f;
    }

    /** Dims the picture outside the crop box. */
    public static Paint getOutsidePaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(160, 0, 0, 0));
        return paint;
    }

    /** Thin lines of the thirds grid. */
    public static Paint getGridPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(128, 255, 255, 255));
        paint.setStrokeWidth(1f);
        return paint;
    }

    public static Paint getHandlePaint(Context context) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DensityUtils.dpToPx((int) getBaseHeight()));
        return paint;
    }

    public static Paint getBorderPaint(Context context) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DensityUtils.dpToPx(1));
        return paint;
    }
}
