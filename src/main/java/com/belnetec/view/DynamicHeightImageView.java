/*
 * Measures like an ImageView, then replaces the height with the width times the ratio. A ratio of
 * 0 or less keeps the normal measurement.
 */
package com.belnetec.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose height follows its width by the aspect ratio (height / width) it is given.
 */
public class DynamicHeightImageView extends AppCompatImageView {
    private float aspectRatio;

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0) {
            int width = getMeasuredWidth();
            // The product is truncated, e.g. width 301 with ratio 0.5 gives 150. The height spec
            // is ignored.
            setMeasuredDimension(width, (int) (width * aspectRatio));
        }
    }
}
