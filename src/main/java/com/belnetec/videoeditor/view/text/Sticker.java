/*
 * Abstract base for drawable stickers: subclasses supply drawing and size, while this class holds
 * a transform matrix. setMatrix copies the given values in rather than keeping the caller's
 * object.
 */
package com.belnetec.videoeditor.view.text;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public abstract class Sticker {

    private final RectF dst = new RectF();
    private final Matrix matrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();

    public Sticker() {
    }

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public Sticker setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    public Matrix getMatrix() {
        return matrix;
    }
}
