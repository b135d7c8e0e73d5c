/*
 * Draws a slider whose filled segment runs from the position of progressFor(0) to the current
 * progress, in either direction. The full track is drawn first, then the filled segment, then a
 * centered mark, and the base class draws last, on top.
 */
package com.belnetec.videoeditor.timeline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.belnetec.feed.Enums;

public class TwoWaySlider extends TimelineSliderBase {


    public TwoWaySlider(Context context) {
        this(context, null);
    }

    public TwoWaySlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoWaySlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Enums.SliderType getSliderType() {
        return Enums.SliderType.TWOWAY;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        RectF rect = getRect();
        paint.setColor(trackColor);
        canvas.drawRect(rect, paint);

        // The two positions are ordered so that left never exceeds right; progress that lies left
        // of the zero point fills leftward.
        if (valueToX(progressFor(0)) < valueToX(progress)) {
            rect.left = valueToX(progressFor(0));
            rect.right = valueToX(progress);
        } else {
            rect.right = valueToX(progressFor(0));
            rect.left = valueToX(progress);
        }

        paint.setColor(progressColor);
        canvas.drawRect(rect, paint);

        // The mark is centered at half the view's width, which uses integer division, and is
        // centerMarkWidth wide and twice centerMarkHalfHeight tall.
        RectF thumb = new RectF(getWidth() / 2 - centerMarkWidth / 2f, getHeight() * .5f - centerMarkHalfHeight, getWidth() / 2 + centerMarkWidth / 2f, getHeight() * .5f + centerMarkHalfHeight);

        // The paint still holds progressColor, so the mark matches the filled segment.
        canvas.drawRect(thumb, paint);
        // The base class draws after this method, so its output sits above the track and mark.
        super.onDraw(canvas);
    }

}
