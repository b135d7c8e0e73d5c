/*
 * Drives looping transform animations (floating, pulse, spin and wiggle). animateByType lays
 * keyframes from clipStart onward. Per frame, the interpolated value is folded into an
 * EffectParameters. applyToTransform stores transform.copy() in the transform field, runs the
 * inherited applyKeyframes (which calls applyKeyframe) and returns that field, so every call
 * overwrites the field. getToValue and getFromValue give each type's low and high values, and
 * stepValue advances the spin angle.
 */
package com.belnetec.videoeditor.timeline.animation;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.effect.keyframe.KeyframeEntry;
import com.belnetec.videoeditor.timeline.effect3.EffectParameters;

class FloatingAnimation extends AnimationBase {
    /**
     * Working state for a single applyToTransform call.
     */
    private EffectParameters transform = new EffectParameters();
    private float baseValue = 0.0f;
    private float floatStep       = 0.10f;

    private float pulseMax   = 1.0f;
    private float pulseScale = 1.5f;

    private float spinBase = 0f;
    private float spinAngle = (float) Math.PI;

    private float wiggleStart = 0f;
    private float wiggleStep = 0.05f;

    @Override
    protected float getToValue(OptionsUtil.OptionsType type) {
        // Pulse starts at 1.0, spin at 0, and floating at 0; unlisted types fall back to
        // floating's value.
        switch (type) {
            case ANIMATION_PULSE:
                return pulseMax;
            case ANIMATION_SPIN_CW:
                return -spinBase;
            case ANIMATION_SPIN_CCW:
                return spinBase;
            case ANIMATION_FLOATING_LR:
            case ANIMATION_FLOATING_UD:
                return baseValue;
            default:
                return baseValue;
        }
    }

    @Override
    protected float getFromValue(OptionsUtil.OptionsType type) {
        // Pulse peaks at 1.5, floating at 0.10, and spin steps by π (positive for CW, negative for
        // CCW).
        switch (type) {
            case ANIMATION_PULSE:
                return pulseScale;

            case ANIMATION_SPIN_CW:
                return spinAngle;

            case ANIMATION_SPIN_CCW:
                return -spinAngle;

            case ANIMATION_FLOATING_LR:
            case ANIMATION_FLOATING_UD:
                return floatStep;
            default:
                return floatStep;
        }
    }

    @Override
    protected void animateByType() {
        switch (animationType) {
            case ANIMATION_PULSE:
                animatePulse();
                break;
            case ANIMATION_SPIN_CW:
            case ANIMATION_SPIN_CCW:
                animateSpin();
                break;
            case ANIMATION_FLOATING_LR:
            case ANIMATION_FLOATING_UD:
                animateFloating();
                break;
            case ANIMATION_WIGGLE:
                animateWiggle();
                break;
            default:
                break;
        }
    }

    private void animateFloating() {
        // Each cycle spans four durationMs steps but sets only three keyframes. For example,
        // durationMs 500 gives 0 at 0 ms, 0.10 at 500 ms and -0.20 at 1500 ms, then the next
        // cycle's 0 at 2000 ms. applyKeyframe adds the value to the translation, so the item moves
        // to one side of its rest position and twice as far to the other.
        int numOfCycles = (int) ((long) (clipEnd.toMillis() - clipStart.toMillis()) / (durationMs * 4.0f)) + 1;
        float minValue = getToValue(animationType);
        float maxValue = getFromValue(animationType);
        TimeValue timeFixed = clipStart.copy();
        for (int i = 0; i < numOfCycles; i++) {
            setKeyframe(getTargetProperty(),minValue,timeFixed);
            timeFixed = TimeValue.ofSeconds(timeFixed.toSeconds() + durationMs/1000.0f);
            setKeyframe(getTargetProperty(),maxValue,timeFixed);
            timeFixed = TimeValue.ofSeconds(timeFixed.toSeconds() + (durationMs*2)/1000.0f);
            setKeyframe(getTargetProperty(),-maxValue *2,timeFixed);
            timeFixed = TimeValue.ofSeconds(timeFixed.toSeconds() + (durationMs)/1000.0f);
        }
    }

    private void animatePulse() {
        // Uses the same cycle count as floating, but with four evenly spaced keyframes alternating
        // 1.0 and 1.5. applyKeyframe multiplies the scale, so 1.0 leaves it as given and 1.5
        // enlarges it by half.
        int numOfCycles = (int) ((long) (clipEnd.toMillis() - clipStart.toMillis()) / (durationMs * 4.0f)) + 1;
        float minValue = getToValue(animationType);
        float maxValue = getFromValue(animationType);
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

    /**
     * The first keyframe is the to-value 0 at clipStart. From durationMs on, one keyframe follows
     * every 2 × durationMs, with the angle growing by 2 × fromValue each time, which gives a
     * steady π per durationMs. For example, a 2000 ms clip with durationMs 500 gives (1500 / 500)
     * + 2 = 5 keyframes at 500, 1500, 2500, 3500 and 4500 ms, holding π, 3π, 5π, 7π and 9π for
     * SPIN_CW and the negated angles for SPIN_CCW.
     */
    private void animateSpin() {
        long diff = (long) (clipEnd.toMillis() - clipStart.toMillis());
        TimeValue timeFixed =  clipStart.copy();

        float toValue = getToValue(animationType);
        float fromValue = getFromValue(animationType);

        float midValue = fromValue;

        setKeyframe(getTargetProperty(),toValue,timeFixed);
        timeFixed = TimeValue.ofSeconds(timeFixed.toSeconds() + (durationMs)/1000.0f);

        int numOfKeyframes = (int) ((diff-durationMs) / (durationMs)) + 2;

        for (int i = 0; i < numOfKeyframes; i++) {
            setKeyframe(getTargetProperty(),midValue,timeFixed);
            timeFixed = TimeValue.ofSeconds(timeFixed.toSeconds() + (durationMs*2)/1000.0f);
            midValue = stepValue(animationType,midValue,fromValue,i);
        }

    }
    private void animateWiggle() {
        // Four steps per cycle, each moving both x and y
        int numOfCycles = (int) ((long) (clipEnd.toMillis() - clipStart.toMillis()) / (durationMs*4.0f)) + 1;

        // The x and y offsets step through (0, 0), (0.05, -0.05), (0.05, 0) and (0, -0.05), one
        // step every durationMs.
        float minValue = wiggleStart;
        float maxValue = wiggleStep;
        TimeValue t = clipStart.copy();

        for (int i = 0; i < numOfCycles; i++) {
            setKeyframe("translatex", minValue, t);
            setKeyframe("translatey", minValue, t);
            t = TimeValue.ofSeconds(t.toSeconds() + durationMs/1000.0f);

            setKeyframe("translatex", maxValue, t);
            setKeyframe("translatey", -maxValue, t);
            t = TimeValue.ofSeconds(t.toSeconds() + durationMs/1000.0f);

            setKeyframe("translatex", maxValue, t);
            setKeyframe("translatey", minValue, t);
            t = TimeValue.ofSeconds(t.toSeconds() + durationMs/1000.0f);

            setKeyframe("translatex", minValue, t);
            setKeyframe("translatey", -maxValue, t);
            t = TimeValue.ofSeconds(t.toSeconds() + durationMs/1000.0f);
        }
    }

    /**
     * For spin, returns value + 2 × fromValue, which advances the angle by two from-values per
     * keyframe.
     */
    private float stepValue(OptionsUtil.OptionsType type, float value, float fromValue, int index) {
        switch (type) {
            case ANIMATION_FLOATING_UD:
            case ANIMATION_FLOATING_LR:
                return value == fromValue ? - fromValue*2 : fromValue;
            case ANIMATION_PULSE:
                return value == fromValue ? pulseMax : fromValue;
            case ANIMATION_SPIN_CW:
            case ANIMATION_SPIN_CCW:
                return value + fromValue * 2;
            default:
                return fromValue;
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
        // How the value lands depends on the type: floating and wiggle add it to the translation,
        // pulse multiplies both scale axes by it, and spin adds it to the rotation. Any other type
        // leaves the transform untouched.
        switch (animationType) {
            case ANIMATION_FLOATING_UD:
                transform.getTranslation().y += currentValue;
                break;
            case ANIMATION_FLOATING_LR:
                transform.getTranslation().x += currentValue;
                break;
            case ANIMATION_PULSE:
                transform.setScaleX(transform.getScaleX() * currentValue);
                transform.setScaleY(transform.getScaleY() * currentValue);
                break;
            case ANIMATION_SPIN_CW:
            case ANIMATION_SPIN_CCW:
                transform.setRotation(transform.getRotation() + currentValue);
                break;
            case ANIMATION_WIGGLE:
                // Every wiggle property other than "translatex" is applied to y.
                if (targetProperty.equals("translatex")) {
                    transform.getTranslation().x += currentValue;
                }else
                {
                    transform.getTranslation().y += currentValue;
                }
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
