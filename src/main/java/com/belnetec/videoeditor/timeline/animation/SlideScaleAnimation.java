/*
 * Supplies start and target values for slide, scale and spin types and applies them to an
 * EffectParameters. applyToTransform stores transform.copy() in the transform field and runs the
 * inherited applyKeyframes, which lets applyKeyframe fold in the interpolated value. It then
 * returns that field.
 */
package com.belnetec.videoeditor.timeline.animation;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.effect.keyframe.KeyframeEntry;
import com.belnetec.videoeditor.timeline.effect3.EffectParameters;

class SlideScaleAnimation extends AnimationBase {
    private EffectParameters transform = new EffectParameters();
    private float baseValue = 0.0f;

    private float slideDistance = 0.7f;
    private float scaleStart = 1.0f;
    private float scaleTarget = 1.5f;
    private float spinAngle  = (float) Math.PI;
    private float spinStart  = 0f;


    @Override
    protected float getToValue(OptionsUtil.OptionsType type) {
        // Slides move 0.7 away from 0, negative for left and up and positive for any other type
        // through the default. Scale up goes from 1.0 to 0.5 and scale down from 1.0 to 1.5. Spins
        // go from 0 to -π for CW or to π for CCW.
        switch (type) {
            case ANIMATION_SLIDE_LEFT:
            case ANIMATION_SLIDE_UP:
                return -slideDistance;

            case ANIMATION_SCALE_UP:
                return scaleTarget-scaleStart;
            case ANIMATION_SCALE_DOWN:
                return scaleTarget;

            case ANIMATION_SPIN_CW:
                return -spinAngle;
            case ANIMATION_SPIN_CCW:
                return spinAngle;

            default:
                return slideDistance;
        }
    }
    @Override
    protected float getFromValue(OptionsUtil.OptionsType type) {
        switch (type) {
            case ANIMATION_SCALE_UP:
            case ANIMATION_SCALE_DOWN:
                return scaleStart;

            case ANIMATION_SPIN_CW:
            case ANIMATION_SPIN_CCW:
                return spinStart;

            default:
                return baseValue;
        }
    }
    @Override
    protected void applyKeyframe(TimeValue key, String targetProperty, KeyframeEntry keyframePrev, KeyframeEntry keyframeNext) {
        float position = key.toSeconds();
        float startTime = keyframePrev.time.toSeconds();
        float endTime = keyframeNext.time.toSeconds();
        float fromValue = keyframePrev.getValue();
        float toValue = keyframeNext.getValue();
        float currentValue = interpolate(position, startTime, endTime, fromValue, toValue);

        // Slides add the value to the translation and spins add it to the rotation; any other type
        // leaves the transform as copied.
        switch (animationType) {
            case ANIMATION_SLIDE_LEFT:
            case ANIMATION_SLIDE_RIGHT:
                transform.getTranslation().x += currentValue;
                break;

            case ANIMATION_SLIDE_UP:
            case ANIMATION_SLIDE_BOTTOM:
                transform.getTranslation().y += currentValue;
                break;

            case ANIMATION_SCALE_UP:
            case ANIMATION_SCALE_DOWN:
                // Both axes become scaleX × value, so a separate Y scale is not kept. For example,
                // scaleX 2, scaleY 1 and value 0.5 give 1 and 1.
                float scale = transform.getScaleX() * currentValue;
                transform.setScaleX(scale);
                transform.setScaleY(scale);
                break;

            case ANIMATION_SPIN_CW:
            case ANIMATION_SPIN_CCW:
                transform.setRotation(transform.getRotation() + currentValue);
                break;
        }

    }

    @Override
    public EffectParameters applyToTransform(EffectParameters transform, TimeValue absoluteTime) {
        this.transform = transform.copy();
        this.applyKeyframes(absoluteTime);
        return this.transform;
    }
}
