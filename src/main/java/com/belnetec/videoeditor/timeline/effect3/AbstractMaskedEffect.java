/*
 * Base for effect models that carry a mask and keyframed parameters: params holds the live values,
 * copyParams holds the copy animated for a given time, and the mask is tracked both as an
 * OptionsType and as an index from 0 to 5. applyFrame and setParamsAndCopy rebuild copyParams from
 * params and pass it through animation.prepareParams, and addKeyframe stores a createParams
 * snapshot under the type name. JSON output is the params JSON plus invert and maskType, which the
 * JSON constructor reads back. copyParams starts null here, so it must be set before setMaskMode
 * runs.
 */
package com.belnetec.videoeditor.timeline.effect3;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.JsonSerializable;
import com.belnetec.videoeditor.timeline.effect.AnimatedKeyframe;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractMaskedEffect extends AnimatedKeyframe implements JsonSerializable {
    protected OptionsUtil.OptionsType blendMode;
    protected float opacity;
    protected EffectParameters copyParams;
    protected EffectParameters params;
    protected boolean invert;
    protected OptionsUtil.OptionsType maskMode;
    protected int maskTypeIndex;

    public AbstractMaskedEffect(OptionsUtil.OptionsType effectType) {
        this.maskMode = OptionsUtil.OptionsType.MASK_NONE;
        this.blendMode = OptionsUtil.OptionsType.BLEND_NORMAL;
        this.maskTypeIndex = 0;
        this.opacity = -1.0f;
        this.invert = false;
        // getDefaultOwner is overridable and runs inside this constructor, before subclass fields
        // are initialized, so overrides must not rely on them.
        this.params = (EffectParameters) getDefaultOwner(effectType);
    }

    public AbstractMaskedEffect() {
        this.maskMode = OptionsUtil.OptionsType.MASK_NONE;
        this.blendMode = OptionsUtil.OptionsType.BLEND_NORMAL;
        this.maskTypeIndex = 0;
        this.opacity = -1.0f;
        this.invert = false;
    }

    public AbstractMaskedEffect(JSONObject jSONObject) {
        this.maskMode = OptionsUtil.OptionsType.MASK_NONE;
        this.blendMode = OptionsUtil.OptionsType.BLEND_NORMAL;
        this.maskTypeIndex = 0;
        this.opacity = -1.0f;
        this.invert = false;
        // parseOwner runs even when the JSON is null; only the mask fields are skipped then.
        this.params = (EffectParameters) this.parseOwner(jSONObject);
        if (jSONObject != null) {
            readMaskFields(jSONObject);
        }
    }


    // Maps a stored mask index to its mask type
    protected void setMaskType(int i) {
        // An index outside 0 to 5 is still stored but leaves maskMode as it was.
        this.maskTypeIndex = i;
        switch (i) {
            case 0:
                this.maskMode = OptionsUtil.OptionsType.MASK_NONE;
                return;
            case 1:
                this.maskMode = OptionsUtil.OptionsType.MASK_LINEAR;
                return;
            case 2:
                this.maskMode = OptionsUtil.OptionsType.MASK_MIRROR;
                return;
            case 3:
                this.maskMode = OptionsUtil.OptionsType.MASK_ELLIPSE;
                return;
            case 4:
                this.maskMode = OptionsUtil.OptionsType.MASK_RECTANGLE;
                return;
            case 5:
                this.maskMode = OptionsUtil.OptionsType.MASK_RADIAL;
                return;
            default:
                return;
        }
    }

    @Override
    protected void applyOwnerValue(JsonSerializable keyframeOwner) {
        // A null owner leaves params unchanged.
        if (keyframeOwner != null) {
            this.params = ((EffectParameters) keyframeOwner).copy();
        }
    }

    protected JSONObject writeMaskFields(JSONObject jSONObject) {
        try {
            // Writes into the given object and returns it, so toJson can pass the params JSON
            // straight through.
            jSONObject.put("invert", this.invert);
            jSONObject.put("maskType", this.maskTypeIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    protected void readMaskFields(JSONObject json) {
        if (json.has("invert")) {
            this.invert = json.optBoolean("invert");
        }
        // Read after "invert", so when both keys exist "isInverted" wins.
        if (json.has("isInverted")) {
            this.invert = json.optBoolean("isInverted");
        }
        if (json.has("maskType")) {
            // Goes through setMaskType so maskMode follows the stored index.
            this.setMaskType(json.optInt("maskType"));
        }
    }

    public abstract JsonSerializable createParams();

    @Override
    public abstract OptionsUtil.OptionsType getOptionsType();

    public void setBlendMode(OptionsUtil.OptionsType blendMode) {
        this.blendMode = blendMode;
    }

    public void setMaskMode(OptionsUtil.OptionsType maskMode) {
        // Both calls receive the new and the old mode, so they must run before this.maskMode is
        // overwritten; getEffectCopy must not be null here.
        this.getParams().updateMaskType(maskMode, this.maskMode);

        this.getEffectCopy().updateMaskType(maskMode, this.maskMode);
        this.maskMode = maskMode;
        switch (maskMode) {
            case MASK_RADIAL:
                this.maskTypeIndex = 5;
                break;
            case MASK_LINEAR:
                this.maskTypeIndex = 1;
                break;
            case MASK_MIRROR:
                this.maskTypeIndex = 2;
                break;
            case MASK_RECTANGLE:
                this.maskTypeIndex = 4;
                break;
            case MASK_ELLIPSE:
                this.maskTypeIndex = 3;
                break;
            case MASK_NONE:
            // MASK_FILL is stored as index 0, which setMaskType maps back to MASK_NONE; modes not
            // listed leave the index unchanged.
            case MASK_FILL:
                this.maskTypeIndex = 0;
                break;
        }
    }

    public EffectParameters getEffectCopy() {
        return this.copyParams;
    }

    @Override
    public String getTypeName() {
        return "effects";
    }

    public OptionsUtil.OptionsType getBlendMode() {
        return this.blendMode;
    }

    public OptionsUtil.OptionsType getMaskMode() {
        return this.maskMode;
    }

    public int getMaskTypeIndex() {
        return this.maskTypeIndex;
    }

    public EffectParameters getParams() {
        return this.params;
    }

    public float getOpacity() {
        return this.opacity;
    }

    public boolean isInverted() {
        return this.invert;
    }

    public void toggleInvert() {
        // XOR with true flips the flag.
        this.invert ^= true;
    }

    public void resetCopy() {
        // Rebuilds copyParams from the current params, dropping any animation applied to the
        // previous copy.
        this.copyParams = this.getParams().copy();
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = this.params.toJson();
        this.writeMaskFields(json);
        return json;
    }

    @Override
    public void applyFrame(TimeValue targetTime) {
        // The base step runs first, so any keyframe values it writes into params are included in
        // the copy taken next.
        super.applyFrame(targetTime);
        this.copyParams = this.getParams().copy();
        this.copyParams = animation.prepareParams(this.copyParams, targetTime);
    }

    @Override
    public void addKeyframe(TimeValue time) {
        // After the base keyframe work, a snapshot from createParams is stored on the track named
        // by getTypeName.
        super.addKeyframe(time);
        this.putKeyframe(this.getTypeName(), this.createParams(), time);
    }

    public void setParamsAndCopy(TimeValue targetTime, EffectParameters params) {
        // Rebuilds copyParams the way applyFrame does but skips the keyframe step, so the given
        // params are used as they are.
        this.params = params.copy();
        this.copyParams = this.params.copy();
        this.copyParams = animation.prepareParams(this.copyParams, targetTime);
    }

    public void setOpacity(float f) {
        this.opacity = f;
    }
}
