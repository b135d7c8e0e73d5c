/*
 * Builds a per-frame Transform for slide, scale and spin animations chosen by animationType.
 * prepareTransform puts a copy of the incoming transform into the transform field, runs applyFrame
 * for the requested time and returns that field. interpolateBetween then adds to or multiplies
 * that field's translate, scale or rotate values between two keyframe entries. getBaseValue and
 * getTargetValue supply the start and end numbers for each animation type.
 */
package com.belnetec.videoeditor.timeline.animation;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.Transform;
import com.belnetec.videoeditor.timeline.effect.KeyframeTrack;

public class SlideSpinScaleAnimation extends AnimationBase {

    /**
     * Working transform that interpolateBetween mutates; prepareTransform replaces it on every
     * call, so one frame's changes do not carry into the next.
     */
    private Transform transform = new Transform();

    private float slideDistance = 0.7f;

    private float defaultValue = 0.0f;
    private float maxScale = 1.5f;
    private float minScale = 1.0f;
    private float spinAngle = (float) Math.PI;
    private float spinDefault = 0.0f;
    private float spinStartScale = 0.25f;

    @Override
    protected void interpolateBetween(TimeValue time, String propertyTrack, KeyframeTrack.Entry aEntry, KeyframeTrack.Entry bEntry) {

        float aTime = aEntry.time.toSeconds();
        float bTime = bEntry.time.toSeconds();
        float cTime = time.toSeconds();

        float aValue = aEntry.getValue();
        float bValue = bEntry.getValue();
        // Animation types not listed in this switch leave the transform as it is.
        switch (animationType){
            case ANIMATION_SLIDE_LEFT:
            case ANIMATION_SLIDE_RIGHT:
                transform.translateX += lerp(cTime, aTime, bTime, aValue, bValue);
                break;
            case ANIMATION_SLIDE_BOTTOM:
            case ANIMATION_SLIDE_UP:
                transform.translateY += lerp(cTime, aTime, bTime, aValue, bValue);
                break;
            case ANIMATION_SCALE_DOWN:
            case ANIMATION_SCALE_UP:
                // Scale is multiplied rather than added, so it combines with whatever scale the
                // incoming transform already had.
                transform.scale *= lerp(cTime, aTime, bTime, aValue, bValue);
                break;
            case ANIMATION_SPIN_CCW:
            case ANIMATION_SPIN_CW:
                transform.rotate +=  lerp(cTime, aTime, bTime, aValue, bValue);
                // Spinning also scales the frame from spinStartScale up to minScale
                float scale = lerp(cTime, aTime, bTime, spinStartScale, minScale);
                transform.scale *= scale;
                break;
        }
    }

    @Override
    protected float getBaseValue(OptionsUtil.OptionsType optionsType){
        // Start value: 1.0 (minScale) for either scale type, 0 for both spins, and 0
        // (defaultValue) for slides and any other type.
        switch (optionsType){
            case ANIMATION_SCALE_DOWN:
            case ANIMATION_SCALE_UP:
                return minScale;
            case ANIMATION_SPIN_CCW:
            case ANIMATION_SPIN_CW:
                return spinDefault;
        }
        return defaultValue;
    }

    @Override
    protected float getTargetValue(OptionsUtil.OptionsType optionsType){
        // End value: left and bottom slides go to -0.7, right and up slides to +0.7, scale down to
        // 1.5, scale up to 1.5 - 1.0 = 0.5, and spins to -π counter-clockwise or +π clockwise.
        switch (optionsType){
            case ANIMATION_SLIDE_LEFT:
            case ANIMATION_SLIDE_BOTTOM:
                return -slideDistance;
            case ANIMATION_SLIDE_RIGHT:
            case ANIMATION_SLIDE_UP:
                return slideDistance;
            case ANIMATION_SCALE_DOWN:
                return maxScale;
            case ANIMATION_SCALE_UP:
                return (maxScale - minScale);
            case ANIMATION_SPIN_CCW:
                return -spinAngle;
            case ANIMATION_SPIN_CW:
                return spinAngle;
        }
        // Any other type falls back to +0.7.
        return slideDistance;
    }

    @Override
    public Transform prepareTransform(Transform transform, TimeValue time) {
        // The copy must be in the field before applyFrame, because interpolateBetween writes to
        // the field and not to the argument.
        this.transform = transform.copy();
        applyFrame(time);
        return this.transform;
    }
}
