/*
 * Reports slider value changes, range changes and release, each tagged with its Enums.SliderType.
 */
package com.belnetec.callback;

import com.belnetec.feed.Enums;

public interface SliderListener {
    void onSliderValueChanged(Enums.SliderType sliderType, int value);
    void onSliderRangeChanged(Enums.SliderType sliderType, int min, int max);
    void onSliderReleased(Enums.SliderType sliderType, int value);
}
