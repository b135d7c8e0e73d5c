/*
 * Holds the glitch controls (rgb, flicker, curve, shift, jerk, speed, translation, wave and line)
 * on top of the strength and mask fields of EffectParameters, and converts them to and from JSON.
 * Every constructor sets shift, speed, translation and wave to 50, line to 3 and jerk to 1, while
 * rgb, flicker and curve start at 0; the option-type constructor then adjusts these per glitch
 * variant. toJson writes whole numbers for the controls, the JSON constructor accepts two key
 * names for curve, rgb and flicker, and loadFrom reads fractional initial values under maskInitial
 * and scales them by 100.
 */
package com.belnetec.videoeditor.timeline.effect3;

import android.graphics.PointF;

import com.belnetec.util.OptionsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GlitchParameters extends EffectParameters {
    protected float rgb;
    protected float flicker;
    protected float curve;
    private float shift;
    private float jerk;
    private float speed;
    private float translation;
    private float wave;
    private float line;

    public GlitchParameters(JSONObject json) {
        super(json);
        // Defaults are assigned after super(json) returns, and the JSON keys below then override
        // them.
        this.shift = 50f;
        this.speed = 50f;
        this.translation = 50f;
        this.wave = 50f;
        this.line = 3f;
        this.jerk = 1f;
        // A null JSON keeps these defaults.
        if (json == null) {
            return;
        }
        try {
            // Curve, rgb and flicker each accept two keys; the second is read later, so it wins
            // when both exist.
            if (json.has("effect_curve")) {
                // getInt keeps only the integer part of a fractional number, so a stored 42.9
                // becomes 42.
                this.curve = json.getInt("effect_curve");
            }
            if (json.has("curveStrength")) {
                this.curve = json.getInt("curveStrength");
            }
            if (json.has("effect_rgb")) {
                this.rgb = json.getInt("effect_rgb");
            }
            if (json.has("rgbStrength")) {
                this.rgb = json.getInt("rgbStrength");
            }
            if (json.has("effect_flicker")) {
                this.flicker = json.getInt("effect_flicker");
            }
            if (json.has("flickerStrength")) {
                this.flicker = json.getInt("flickerStrength");
            }
            if (json.has("effect_speed")) {
                this.speed = json.getInt("effect_speed");
            }
            if (json.has("effect_shift")) {
                this.shift = json.getInt("effect_shift");
            }
            if (json.has("effect_strength")) {
                // Strength is read as a double and keeps its fraction, unlike the other controls.
                this.strength = (float) json.getDouble("effect_strength");
            }
            if (json.has("effect_translation")) {
                this.translation = json.getInt("effect_translation");
            }
            if (json.has("effect_jerk")) {
                this.jerk = json.getInt("effect_jerk");
            }
            if (json.has("effect_wave")) {
                this.wave = json.getInt("effect_wave");
            }
            if (json.has("effect_line")) {
                this.line = json.getInt("effect_line");
            }

        } catch (JSONException e) {
            // A key whose value is not numeric stops parsing there; fields read before it keep
            // their values and the rest keep their defaults.
            e.printStackTrace();
        }
    }

    public GlitchParameters(OptionsUtil.OptionsType effectType) {
        super(effectType);
        this.shift = 50f;
        this.speed = 50f;
        this.translation = 50f;
        this.wave = 50f;
        this.line = 3f;
        this.jerk = 1f;
        // A null type keeps the common defaults.
        if (effectType != null) {
            switch (effectType) {
                // PIXELATE starts at strength 50, CRT with strength, curve, rgb and flicker at 0,
                // and VHS with wave, line and jerk at 0; other types keep the common defaults.
                case PIXELATE:
                    this.strength = 50f;
                    return;
                case SCAN:
                    this.strength = 0.0f;
                    return;
                case CRT:
                    this.strength = 0.0f;
                    this.curve = 0;
                    this.rgb = 0;
                    this.flicker = 0;
                    return;
                case VHS:
                    this.wave = 0f;
                    this.line = 0f;
                    this.jerk = 0f;
                    this.speed = 50f;
                    return;
            }
        }
    }


    /**
     * Uses the implicit no-argument super constructor; copy starts from this one before
     * overwriting fields.
     */
    public GlitchParameters() {

        this.shift = 50f;
        this.speed = 50f;
        this.translation = 50f;
        this.wave = 50f;
        this.line = 3f;
        this.jerk = 1f;
    }

    @Override
    public JSONObject toJson() {
        JSONObject toJson = super.toJson();
        try {
            // Controls are cast to int, so fractional values from interpolation or loadFrom are
            // truncated when saved; a wave of 37.6 is written as 37.
            toJson.put("effect_curve", (int) getCurve());
            toJson.put("effect_rgb", (int) getRgb());
            toJson.put("effect_speed", (int) getSpeed());
            // Strength is written as a float, keeping its fraction.
            toJson.put("effect_strength", getStrength());
            toJson.put("effect_flicker", (int) getFlicker());
            toJson.put("effect_shift", (int) getShift());
            toJson.put("effect_translation", (int) getTranslation());
            toJson.put("effect_jerk", (int) getJerk());
            toJson.put("effect_wave", (int) getWave());
            toJson.put("effect_line", (int) getLine());
        } catch (Exception e) {
            // A failing put stops at that key, and the object is returned with only what was
            // written before it.
            e.printStackTrace();
        }
        return toJson;
    }

    public float getRgb() {
        return this.rgb;
    }

    public void setRgb(float f) {
        this.rgb = f;
    }

    public float getFlicker() {
        return this.flicker;
    }

    public void setFlicker(float f) {
        this.flicker = f;
    }

    public float getCurve() {
        return this.curve;
    }

    public void setCurve(float f) {
        this.curve = f;
    }


    public float getShift() {
        return this.shift;
    }

    public void setShift(float shift) {
        this.shift = shift;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setTranslation(float translation) {
        this.translation = translation;
    }

    public float getTranslation() {
        return this.translation;
    }


    public void setJerk(float jerk) {
        this.jerk = jerk;
    }

    public float getJerk() {
        return this.jerk;
    }

    public void setWave(float wave) {
        this.wave = wave;
    }

    public float getWave() {
        return this.wave;
    }

    public void setLine(float line) {
        this.line = line;
    }

    public float getLine() {
        return this.line;
    }


    @Override
    public GlitchParameters copy() {
        // Starts from the no-argument defaults, then overwrites every control and the listed mask
        // fields.
        GlitchParameters cpy = new GlitchParameters();
        cpy.jerk = jerk;
        cpy.wave = wave;
        cpy.line = line;
        cpy.shift = shift;
        cpy.speed = speed;
        cpy.translation = translation;
        cpy.curve = curve;
        cpy.rgb = rgb;
        cpy.flicker = flicker;
        cpy.strength = getStrength();
        cpy.maskAngle = maskAngle;
        cpy.maskRadius = maskRadius;
        cpy.maskFeather = maskFeather;
        cpy.maskWidth = maskWidth;
        // A new PointF keeps the copy's mask center separate from this one; maskCenter must not be
        // null here.
        cpy.maskCenter = new PointF(maskCenter.x, maskCenter.y);
        cpy.maskHeight = maskHeight;
        cpy.maskSpread = maskSpread;
        cpy.maskScale = maskScale;
        cpy.maskPosition = maskPosition;
        cpy.maskBlur = maskBlur;
        cpy.maskSoftness = maskSoftness;
        cpy.maskDistance = maskDistance;
        cpy.strength = strength;
        cpy.maskIntensity = maskIntensity;
        return cpy;
    }

    @Override
    public void loadFrom(JSONObject json) {
        super.loadFrom(json);
        try {
            // Initial values are stored as fractions and scaled to 0-100
            JSONObject jsonObject = json.getJSONObject("maskInitial");
            // If maskInitial is missing or not an object, getJSONObject throws before any key is
            // read, and the catch keeps what super.loadFrom set.
            if (jsonObject.has("effect_wave")) {
                // A stored 0.35 becomes a wave of 35.
                setWave((float) jsonObject.getDouble("effect_wave") * 100.0F);
            }
            if (jsonObject.has("effect_jerk")) {
                setJerk((float) jsonObject.getDouble("effect_jerk") * 100.0F);
            }
            if (jsonObject.has("effect_line")) {
                setLine((float) jsonObject.getDouble("effect_line") * 100.0F);
            }

            if (jsonObject.has("effect_rgb")) {
                setRgb((float) jsonObject.getDouble("effect_rgb") * 100.0F);
            }
            if (jsonObject.has("effect_flicker")) {
                setFlicker((float) jsonObject.getDouble("effect_flicker") * 100.0F);
            }
            if (jsonObject.has("effect_curve")) {
                setCurve((float) jsonObject.getDouble("effect_curve") * 100.0F);
            }

            // Shift, translation and strength are not read from maskInitial here.
            if (jsonObject.has("effect_speed")) {
                setSpeed((float) jsonObject.getDouble("effect_speed") * 100.0F);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
