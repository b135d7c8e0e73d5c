/*
 * Builds a repeating blink on the "opacity" property. animateByType lays keyframes from clipStart
 * that swing between 0 and 1 every durationMs. getOpacityValue multiplies an incoming opacity by
 * the value interpolated at the requested time. The running result lives in the opacity field, so
 * getOpacityValue resets it before the inherited applyKeyframes calls back into applyKeyframe.
 */
package com.belnetec.videoeditor.timeline.animation;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.effect.keyframe.KeyframeEntry;

public class BlinkAnimation extends AnimationBase {
    private float opacity;
    private float baseValue  = 0.0f;
    private float maxValue = 1.0f;

    @Override
    protected float getToValue(OptionsUtil.OptionsType type) {
        return baseValue;
    }
    @Override
    protected float getFromValue(OptionsUtil.OptionsType type) {
        return maxValue;
    }
    @Override
    protected String getTargetProperty() {
        return "opacity";
    }

    @Override
    protected void animateByType()
    {
        // Each cycle covers four durationMs steps, plus one extra cycle so a partial cycle at the
        // end is still covered. For example, a 2000 ms clip with durationMs 250 gives 2000 / 1000
        // + 1 = 3 cycles. Keyframes 0, 1, 0, 1 fall at 0, 250, 500 and 750 ms, and so on up to
        // 2750 ms.
        int numOfCycles = (int) ((long) (clipEnd.toMillis() - clipStart.toMillis()) / (durationMs * 4.0f)) + 1;
        float minValue = baseValue;
        float maxValue = this.maxValue;
        TimeValue timeFixed = clipStart.copy();
        for (int i = 0; i < numOfCycles; i++) {
            setKeyframe(getTargetProperty(),minValue,timeFixed);
            timeFixed = TimeValue.ofSeconds(timeFixed.toSeconds() + durationMs/1000.0f);
            setKeyframe(getTargetProperty(),maxValue,timeFixed);
            timeFixed = TimeValue.ofSeconds(timeFixed.toSeconds() + (durationMs)/1000.0f);
            setKeyframe(getTargetProperty(),minValue,timeFixed);
            timeFixed = TimeValue.ofSeconds(timeFixed.toSeconds() + (durationMs)/1000.0f);
            setKeyframe(getTargetProperty(),maxValue,timeFixed);
            timeFixed = TimeValue.ofSeconds(timeFixed.toSeconds() + (durationMs)/1000.0f);
        }
    }
    @Override
    protected void applyKeyframe(TimeValue key, String targetProperty, KeyframeEntry keyframePrev, KeyframeEntry keyframeNext) {
        // Only ANIMATION_FLICKER changes the value here; for any other type, opacity stays as
        // passed in.
        if (animationType == OptionsUtil.OptionsType.ANIMATION_FLICKER) {
            float position = key.toSeconds();
            float startTime = keyframePrev.time.toSeconds();
            float endTime = keyframeNext.time.toSeconds();
            float fromValue = keyframePrev.getValue();
            float toValue = keyframeNext.getValue();
            float currentValue = interpolate(position, startTime, endTime, fromValue, toValue);
            opacity *= currentValue;
        }
    }
    @Override
    public float getOpacityValue(float currentValue, TimeValue absoluteTime) {
        opacity = currentValue;
        this.applyKeyframes(absoluteTime);
        // Caps at 100, not 1, so values in the 0 to 1 range pass through unchanged.
        return opacity <= 100f ? opacity : 100f;
    }
}
