/*
 * Scales an incoming opacity by the "opacity" keyframes held on this animation. getOpacityValue
 * seeds the opacity field with the incoming value, then the inherited applyKeyframes calls
 * applyKeyframe to multiply in the value interpolated between the surrounding keyframes. The
 * result is capped at 1.0.
 */
package com.belnetec.videoeditor.timeline.animation;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.effect.keyframe.KeyframeEntry;

public class OpacityAnimation extends AnimationBase {
    private float opacity;
    private float baseValue  = 0.0f;
    private float maxValue = 1.0f;

    @Override
    protected float getToValue(OptionsUtil.OptionsType type) {
        // The to-value is 0 and the from-value is 1, so the keyframe factor ranges over 0 to 1.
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
    protected void applyKeyframe(TimeValue key, String targetProperty, KeyframeEntry keyframePrev, KeyframeEntry keyframeNext) {
        float position = key.toSeconds();
        float startTime = keyframePrev.time.toSeconds();
        float endTime = keyframeNext.time.toSeconds();
        float fromValue = keyframePrev.getValue();
        float toValue = keyframeNext.getValue();
        float currentValue = interpolate(position, startTime, endTime, fromValue, toValue);

        // Scale factor transformation
        opacity *= currentValue;
    }
    @Override
    public float getOpacityValue(float currentValue, TimeValue absoluteTime) {
        opacity = currentValue;
        this.applyKeyframes(absoluteTime);
        // Caps at 1.0, unlike the blink and flicker classes, which cap at 100.
        return opacity <= 1.0f ? opacity : 1.0f;
    }
}
