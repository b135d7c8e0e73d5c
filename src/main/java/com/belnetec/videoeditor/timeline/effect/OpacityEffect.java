/*
 * Holds a keyframed opacity value and layers an in/out animation track on top of it. applyFrame
 * first lets the base class set the keyframed value for a time, then passes that value through the
 * track.
 */
package com.belnetec.videoeditor.timeline.effect;

import com.belnetec.timeline.model.TimeRange;
import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.animation.AnimationSet;

import org.json.JSONObject;

public class OpacityEffect extends FloatKeyframe {
    protected AnimationSet opacityTrack;

    public OpacityEffect(String type, float opacity) {
        super(type, opacity);
        opacityTrack = new AnimationSet(OptionsUtil.OptionsType.OPACITY);

    }

    /**
     * The in and out types select the animations, bounded by the time range and maxDuration.
     */
    public void animateOpacity(OptionsUtil.OptionsType in, OptionsUtil.OptionsType out, TimeRange timeRange, long maxDuration) {
        opacityTrack.setAnimation(in, out, timeRange, maxDuration);
    }
    @Override
    protected OptionsUtil.OptionsType getOptionsType() {
        return OptionsUtil.OptionsType.OPACITY;
    }

    /**
     * Order matters: the track transforms the value the base class just produced for this time.
     */
    @Override
    public void applyFrame(TimeValue timeValue) {
        super.applyFrame(timeValue);
        value.setValue(opacityTrack.applyToFloat(value.getValue(), timeValue));
    }

    public JSONObject toAnimationJson() {
        return opacityTrack.toJson();
    }

    public void setAnimationDuration(OptionsUtil.OptionsType in, long maxDuration) {
        opacityTrack.setDuration(in, maxDuration);
    }

    /**
     * Rebuilds the animation track from saved JSON for the given time range.
     */
    public OpacityEffect(String type, float opacity, JSONObject json, TimeRange timeRange) {
        super(type, opacity);
        opacityTrack = new AnimationSet(OptionsUtil.OptionsType.OPACITY, json, timeRange);
    }

    public void setAnimationFrame(TimeRange timeRange) {
        opacityTrack.updateWith(timeRange);
    }
}
