/*
 * Builds a hue/saturation/value color chooser from an inflated layout and keeps the current color
 * as an HSV triple in hsv. Hue comes from the slider through onSliderRangeChanged. Saturation and
 * value come from touches on the square, where x maps to saturation 0..1 and y maps to value 1..0.
 * Each change is reported to the IndexCallback as a packed ARGB int. Because the cursor's position
 * depends on measured sizes, it is first placed after the first global layout.
 */
package com.belnetec.videoeditor.colorpicker;

import andor.videoeditor.maker.videomix.R;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnetec.callback.IndexCallback;
import com.belnetec.callback.SliderListener;
import com.belnetec.feed.Enums;

public class HsvColorPicker implements SliderListener {

    final HueColorPickerSlider hueSlider;
    final SatPickerSquare satSquare;
    final ImageView satCursor;
    final ViewGroup container;
    /**
     * Hue in degrees, then saturation and value in 0..1, as used by Color.colorToHSV and
     * Color.HSVToColor.
     */
    final float[] hsv = new float[3];
    private View rootView;
    private IndexCallback colorChangeListener;
    private int alpha;


    public HsvColorPicker(final Context context, int color, IndexCallback listener) {
        colorChangeListener = listener;

        // force the incoming color to be fully opaque
        color |= 0xff << 24;
        Color.colorToHSV(color, hsv);
        // This runs after the OR above, so alpha is always 255 and every reported color is opaque.
        alpha = Color.alpha(color);

        rootView = LayoutInflater.from(context).inflate(R.layout.layout_hue_sat, null);
        satSquare = (SatPickerSquare) rootView.findViewById(R.id.view_sat_square);
        satCursor = (ImageView) rootView.findViewById(R.id.view_sat_cursor);
        container = (ViewGroup) rootView.findViewById(R.id.view_container);

        hueSlider = (HueColorPickerSlider) rootView.findViewById(R.id.hueColorPicker);
        hueSlider.setColor(color);
        hueSlider.setOnProgressUpdateListener(this);

        satSquare.setHue(getHue());

        satSquare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Other actions, such as cancel, are not consumed and leave the color unchanged.
                if (event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() != MotionEvent.ACTION_DOWN
                        && event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                float x = event.getX();
                float y = event.getY();
                if (x < 0f)
                    x = 0f;
                if (x > satSquare.getMeasuredWidth())
                    x = satSquare.getMeasuredWidth();
                if (y < 0f)
                    y = 0f;
                if (y > satSquare.getMeasuredHeight())
                    y = satSquare.getMeasuredHeight();
                // Clamped coordinates map linearly to the unit range: on a 200x100 square, a touch
                // at (50, 25) gives saturation 0.25 and value 0.75.
                setSaturation(1f / satSquare.getMeasuredWidth() * x);
                setValue(1f - 1f / satSquare.getMeasuredHeight() * y);
                updateCursorPosition();
                notifyColorChanged();
                return true;
            }
        });
        // Measured sizes are zero until layout, so the first cursor placement waits for it; the
        // listener removes itself so it runs only once.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                updateCursorPosition();
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private int getColor() {
        // HSVToColor yields an opaque color, so its RGB bits are kept and the stored alpha is put
        // in the top byte.
        return Color.HSVToColor(hsv) & 0x00FFFFFF | (alpha << 24);
    }

    private float getHue() {
        return hsv[0];
    }

    private float getSaturation() {
        return hsv[1];
    }

    private float getValue() {
        return hsv[2];
    }

    private void notifyColorChanged() {
        if (colorChangeListener != null) {
            colorChangeListener.onIndexSelected(getColor());
        }
    }

    /**
     * The inverse of the touch mapping. Half the cursor size and the container padding are
     * subtracted so the cursor's centre lands on the point; with saturation 0.5 on a 200-wide
     * square and a 24-wide cursor, leftMargin is left + 100 - 12 - paddingLeft.
     */
    protected void updateCursorPosition() {
        float x = getSaturation() * satSquare.getMeasuredWidth();
        float y = (1f - getValue()) * satSquare.getMeasuredHeight();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) satCursor
                .getLayoutParams();

        layoutParams.leftMargin = (int) (satSquare.getLeft() + x
                - Math.floor(satCursor.getMeasuredWidth() / 2) - container.getPaddingLeft());
        layoutParams.topMargin = (int) (satSquare.getTop() + y
                - Math.floor(satCursor.getMeasuredHeight() / 2) - container.getPaddingTop());

        satCursor.setLayoutParams(layoutParams);
    }

    private void setSaturation(float s) {
        hsv[1] = s;
    }

    private void setValue(float v) {
        hsv[2] = v;
    }

    private void setHue(float hue) {
        hsv[0] = hue;
    }

    public View getAcceptButton() {
        return rootView.findViewById(R.id.btnAccept);
    }

    public View getView() {
        return rootView;
    }

    @Override
    public void onSliderValueChanged(Enums.SliderType sliderType, int value) {

    }

    @Override
    public void onSliderRangeChanged(Enums.SliderType sliderType, int maxValue, int value) {
        // The slider's int value is stored directly as the hue, so it is taken as degrees, and
        // maxValue is ignored. The cursor is not moved because hue does not change its position.
        setHue(value);
        satSquare.setHue(getHue());
        notifyColorChanged();
    }

    @Override
    public void onSliderReleased(Enums.SliderType sliderType, int value) {

    }
}
