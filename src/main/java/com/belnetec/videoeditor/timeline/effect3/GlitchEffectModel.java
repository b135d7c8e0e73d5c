/*
 * Masked glitch effect model whose keyframes hold GlitchParameters snapshots. Both constructors
 * give it a fresh default copyParams and reset its animation to GLITCH, after the base constructor
 * has filled params from the option type or from JSON. interpolateBetween writes the blend of two
 * keyframe entries straight into the live params, from which the base class then builds
 * copyParams.
 */
package com.belnetec.videoeditor.timeline.effect3;

import android.graphics.PointF;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.JsonSerializable;
import com.belnetec.videoeditor.timeline.effect.KeyframeTrack;

import org.json.JSONObject;

public class GlitchEffectModel extends AbstractMaskedEffect {

    public GlitchEffectModel(OptionsUtil.OptionsType optionsType) {
        super(optionsType);
        // Set after super so setMaskMode and getEffectCopy find a non-null copy from the start.
        this.copyParams = new GlitchParameters();
        this.resetAnimation(OptionsUtil.OptionsType.GLITCH);

    }

    public GlitchEffectModel(JSONObject json) {
        super(json);
        this.copyParams = new GlitchParameters();
        this.resetAnimation(OptionsUtil.OptionsType.GLITCH);
    }

    @Override
    protected JsonSerializable getDefaultOwner(OptionsUtil.OptionsType type) {
        // Called from the base constructor, so it only builds parameters and touches no fields of
        // this class.
        return new GlitchParameters(type);
    }

    @Override
    public GlitchParameters parseOwner(JSONObject json) {
        return new GlitchParameters(json);
    }

    @Override
    public String getTypeName() {
        return "effects";
    }

    @Override
    public OptionsUtil.OptionsType getOptionsType() {
        return OptionsUtil.OptionsType.GLITCH;
    }

    @Override
    public GlitchParameters getParams() {
        return (GlitchParameters) params;
    }

    @Override
    protected void interpolateBetween(TimeValue time, String propertyTrack, KeyframeTrack.Entry entryA, KeyframeTrack.Entry entryB) {
        // Every field is blended with the same three times and written through the setters into
        // the object getParams returns, not into a copy.
        float curveTime = time.toSeconds();
        float aTime = entryA.time.toSeconds();
        float bTime = entryB.time.toSeconds();
        // These casts need every keyframe value on the track to be GlitchParameters, which
        // createParams provides.
        GlitchParameters aParams = (GlitchParameters) entryA.value;
        GlitchParameters bParams = (GlitchParameters) entryB.value;
        GlitchParameters finalParams = getParams();

        finalParams.setCurve(lerp(curveTime, aTime, bTime, aParams.getCurve(), bParams.getCurve()));
        finalParams.setRgb(lerp(curveTime, aTime, bTime, aParams.getRgb(), bParams.getRgb()));
        finalParams.setFlicker(lerp(curveTime, aTime, bTime, aParams.getFlicker(), bParams.getFlicker()));
        finalParams.setStrength(lerp(curveTime, aTime, bTime, aParams.getStrength(), bParams.getStrength()));
        finalParams.setSpeed(lerp(curveTime, aTime, bTime, aParams.getSpeed(), bParams.getSpeed()));
        finalParams.setShift(lerp(curveTime, aTime, bTime, aParams.getShift(), bParams.getShift()));
        finalParams.setTranslation(lerp(curveTime, aTime, bTime, aParams.getTranslation(), bParams.getTranslation()));
        finalParams.setJerk(lerp(curveTime, aTime, bTime, aParams.getJerk(), bParams.getJerk()));
        finalParams.setWave(lerp(curveTime, aTime, bTime, aParams.getWave(), bParams.getWave()));
        finalParams.setLine(lerp(curveTime, aTime, bTime, aParams.getLine(), bParams.getLine()));

        // Mask angle, scale, blur, softness, distance and intensity are not blended and keep their
        // live values.
        finalParams.setMaskPosition(lerp(curveTime, aTime, bTime, aParams.getMaskPosition(), bParams.getMaskPosition()));
        // A new PointF is assigned so the blended center does not share an instance with either
        // keyframe.
        finalParams.maskCenter = new PointF(lerp(curveTime, aTime, bTime, aParams.getMaskCenter().x, bParams.getMaskCenter().x), lerp(curveTime, aTime, bTime, aParams.getMaskCenter().y, bParams.getMaskCenter().y));
        finalParams.setMaskWidth(lerp(curveTime, aTime, bTime, aParams.getMaskWidth(), bParams.getMaskWidth()));
        finalParams.setMaskHeight(lerp(curveTime, aTime, bTime, aParams.getMaskHeight(), bParams.getMaskHeight()));
        finalParams.setMaskFeather(lerp(curveTime, aTime, bTime, aParams.getMaskFeather(), bParams.getMaskFeather()));
        finalParams.setMaskRadius(lerp(curveTime, aTime, bTime, aParams.getMaskRadius(), bParams.getMaskRadius()));
        finalParams.setStrength(lerp(curveTime, aTime, bTime, aParams.getStrength(), bParams.getStrength()));
        finalParams.setMaskSpread(lerp(curveTime, aTime, bTime, aParams.getMaskSpread(), bParams.getMaskSpread()));
    }

    @Override
    public JsonSerializable createParams() {
        // Returns a copy so a stored keyframe does not change when params are later edited or
        // interpolated.
        return getParams().copy();
    }
}
