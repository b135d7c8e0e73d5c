/*
 * Shared default cap, join and fill type that StrokePath starts from.
 */
package com.belnetec.videoeditor.view.text.path;

import android.graphics.Paint;
import android.graphics.Path;

class StrokeDefaults {
    public static final Paint.Cap STROKE_CAP = Paint.Cap.BUTT;
    public static final Paint.Join STROKE_JOIN = Paint.Join.MITER;
    public static final Path.FillType FILL_TYPE = Path.FillType.WINDING;
}
