/*
 * Flickers "opacity" at the start or end of a clip. animateFlickerStart and animateFlickerEnd each
 * place four keyframes within durationMs after startTime(), alternating between 1 and 0, and only
 * when the type is ANIMATION_FLICKER. getOpacityValue resets the shared opacity field to the
 * incoming value and lets the inherited applyKeyframes call applyKeyframe, which multiplies in the
 * interpolated value. The result is capped at 100.
 */
package com.belnetec.videoeditor.timeline.animation;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.effect.keyframe.KeyframeEntry;

public class FlickerAnimation extends AnimationBase {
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
    protected void animateFlickerStart() {
        if (animationType == OptionsUtil.OptionsType.ANIMATION_FLICKER) {
            // durationMs is split into fifths, and dividing stepTime by 1000 turns milliseconds
            // into seconds. For example, durationMs 1000 at a start of 2 s puts keyframes 1, 0, 1,
            // 0 at 2.2, 2.4, 2.6 and 2.8 s.
            float stepTime = durationMs / 5f;
            float currentTime = startTime().toSeconds();
            setKeyframe(getTargetProperty(),getFromValue(animationType),TimeValue.ofSeconds(currentTime+stepTime/1000));
            setKeyframe(getTargetProperty(),getToValue(animationType),TimeValue.ofSeconds(currentTime+(stepTime*2)/1000));
            setKeyframe(getTargetProperty(),getFromValue(animationType),TimeValue.ofSeconds(currentTime+(stepTime*3)/1000));
            setKeyframe(getTargetProperty(),getToValue(animationType),TimeValue.ofSeconds(currentTime+(stepTime*4)/1000));
        }
    }
    @Override
    protected void animateFlickerEnd() {
        if (animationType == OptionsUtil.OptionsType.ANIMATION_FLICKER) {
            float stepTime = durationMs / 5f;
            float currentTime = startTime().toSeconds();
            // The end variant begins with 0 instead of 1, so it mirrors the start variant with the
            // same timings.
            setKeyframe(getTargetProperty(),getToValue(animationType),TimeValue.ofSeconds(currentTime+stepTime/1000));
            setKeyframe(getTargetProperty(),getFromValue(animationType),TimeValue.ofSeconds(currentTime+(stepTime*2)/1000));
            setKeyframe(getTargetProperty(),getToValue(animationType),TimeValue.ofSeconds(currentTime+(stepTime*3)/1000));
            setKeyframe(getTargetProperty(),getFromValue(animationType),TimeValue.ofSeconds(currentTime+(stepTime*4)/1000));
        }
    }
    @Override
    protected void applyKeyframe(TimeValue key, String targetProperty, KeyframeEntry keyframePrev, KeyframeEntry keyframeNext) {
        // Unlike BlinkAnimation, this multiplies for every animation type, which ScaleAnimation
        // inherits.
        float position = key.toSeconds();
        float startTime = keyframePrev.time.toSeconds();
        float endTime = keyframeNext.time.toSeconds();
        float fromValue = keyframePrev.getValue();
        float toValue = keyframeNext.getValue();
        float currentValue = interpolate(position, startTime, endTime, fromValue, toValue);
        opacity *= currentValue;
    }
    @Override
    public float getOpacityValue(float currentValue, TimeValue absoluteTime) {
        opacity = currentValue;
        this.applyKeyframes(absoluteTime);
        return opacity <= 100f ? opacity : 100f;
    }
}
