/*
 * Holds one named vector path together with the Paint used to draw it. The source path comes from
 * PathResources by name, and trim or matrix changes rebuild a transformed output path. Style
 * changes rebuild the paint. setPathName and loadPath must run before setMatrix or any trim
 * setter, because updatePath reads sourcePath.
 */
package com.belnetec.videoeditor.view.text.path;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

class StrokePath {
    private Path sourcePath, outputPath, segmentPath;
    private Matrix matrix;
    private Paint paint;
    private float fillAlpha = 1f;
    private int fillColor = Color.TRANSPARENT;
    private Path.FillType fillType = StrokeDefaults.FILL_TYPE;
    private float trimStart = 0f;
    private float trimEnd = 1f;
    private float trimOffset = 0f;
    private float strokeAlpha = 1f;
    private int strokeColor = Color.TRANSPARENT;
    private Paint.Cap strokeCap = StrokeDefaults.STROKE_CAP;
    private Paint.Join strokeJoin = StrokeDefaults.STROKE_JOIN;
    private float strokeMiter = 4f;
    private float strokeWidth = 0f;
    private float strokeScale = 1f;
    private String pathName;

    public StrokePath() {
        paint = new Paint();
        paint.setAntiAlias(true);
        updatePaint();
    }

    public void setLabel(String label) {

    }

    public void loadPath(boolean isFill) {
        sourcePath = PathResources.getPath(pathName);
        if (sourcePath != null)
            sourcePath.setFillType(fillType);
        outputPath = new Path(sourcePath);
    }

    /**
     * Nothing is rebuilt until a matrix is set, so before that getPath returns the untransformed
     * copy made in loadPath.
     */
    public void updatePath() {
        if (matrix != null) {
            if (trimStart == 0f && trimEnd == 1f && trimOffset == 0f) {
                outputPath = new Path(sourcePath);
                outputPath.transform(matrix);
            } else {
                // Trim values are fractions of the total length, shifted by the offset. For a
                // length of 200 with start 0.25, end 0.75 and offset 0.1, the segment runs from 70
                // to 170.
                PathMeasure pathMeasure = new PathMeasure(sourcePath, false);
                float pathLength = pathMeasure.getLength();
                segmentPath = new Path();
                pathMeasure.getSegment((trimStart + trimOffset) * pathLength,
                        (trimEnd + trimOffset) * pathLength, segmentPath, true);
                outputPath = new Path(segmentPath);
                outputPath.transform(matrix);
            }
        }
    }

    /**
     * Stroke width, cap, join and miter are applied on every call. Only the color and style depend
     * on which of fill and stroke is non-transparent.
     */
    public void updatePaint() {
        paint.setStrokeWidth(strokeWidth * strokeScale);
        if (fillColor != Color.TRANSPARENT && strokeColor != Color.TRANSPARENT) {
            // both fill and stroke set: color and style stay unchanged
        } else if (fillColor != Color.TRANSPARENT) {
            paint.setColor(fillColor);
            // Alpha is set after the color because Paint.setColor also replaces the alpha channel.
            paint.setAlpha(AlphaConverter.toAlpha(fillAlpha));
            paint.setStyle(Paint.Style.FILL);
        } else if (strokeColor != Color.TRANSPARENT) {
            paint.setColor(strokeColor);
            paint.setAlpha(AlphaConverter.toAlpha(strokeAlpha));
            paint.setStyle(Paint.Style.STROKE);
        } else {
            // Style is left as it was, and the transparent color keeps the path invisible.
            paint.setColor(Color.TRANSPARENT);
        }
        paint.setStrokeCap(strokeCap);
        paint.setStrokeJoin(strokeJoin);
        paint.setStrokeMiter(strokeMiter);
    }

    public void setTrimEnd(float trimEnd) {
        this.trimEnd = trimEnd;
        updatePath();
    }

    public void setTrimOffset(float trimOffset) {
        this.trimOffset = trimOffset;
        updatePath();
    }

    public void setTrimStart(float trimStart) {
        this.trimStart = trimStart;
        updatePath();
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
        updatePath();
    }

    public Path getPath() {
        return outputPath;
    }

    public void setStrokeAlpha(float strokeAlpha) {
        this.strokeAlpha = strokeAlpha;
        updatePaint();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updatePaint();
    }

    public void setStrokeCap(Paint.Cap strokeCap) {
        this.strokeCap = strokeCap;
        updatePaint();
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public void setStrokeMiter(float strokeMiter) {
        this.strokeMiter = strokeMiter;
        updatePaint();
    }

    public void setStrokeJoin(Paint.Join strokeJoin) {
        this.strokeJoin = strokeJoin;
        updatePaint();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        updatePaint();
    }

}
