/*
 * Holds thirteen integer color adjustments, one per option type, plus a separate current value
 * that editing code reads and writes. selectValue copies the matching adjustment into the current
 * value, while getValue reads the adjustment directly and falls back to the current value for
 * other types. toJson, fromJson and copy carry only the thirteen adjustments. A successful
 * fromJson sets the current value from brightness, and a copy leaves it at zero.
 */
package com.belnetec.videoeditor.timeline;

import com.belnetec.util.OptionsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorSettings implements JsonSerializable {
    /**
     * A snapshot, not a link: changing an adjustment field later does not update it until
     * selectValue or setCurrentValue runs again.
     */
    private int currentValue;

    public int brightness;
    public int contrast;
    public int exposure;
    public int gamma;
    public int hue;
    public int saturation;
    public int tint;
    public int warmth;
    public int red;
    public int green;
    public int blue;
    public int shadow;
    public int highlight;

    public ColorSettings(JSONObject json) {
        fromJson(json);
    }
    public ColorSettings() {
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    /**
     * Option types without a case here leave the current value unchanged.
     */
    public void selectValue(OptionsUtil.OptionsType type) {
        switch (type) {
            case BRIGHTNESS:
                currentValue = brightness;
                break;
            case CONTRAST:
                currentValue = contrast;
                break;
            case EXPOSURE:
                currentValue = exposure;
                break;
            case GAMMA:
                currentValue = gamma;
                break;
            case HUE:
                currentValue = hue;
                break;
            case SATURATION:
                currentValue = saturation;
                break;
            case TINT:
                currentValue = tint;
                break;
            case WARMTH:
                currentValue = warmth;
                break;
            case RED:
                currentValue = red;
                break;
            case GREEN:
                currentValue = green;
                break;
            case BLUE:
                currentValue = blue;
                break;
            case SHADOW:
                currentValue = shadow;
                break;
            case HIGHLIGHT:
                currentValue = highlight;
                break;
        }
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public int getValue(OptionsUtil.OptionsType type) {
        switch (type) {
            case BRIGHTNESS:
                return brightness;
            case CONTRAST:
                return contrast;
            case EXPOSURE:
                return exposure;
            case GAMMA:
                return gamma;
            case HUE:
                return hue;
            case SATURATION:
                return saturation;
            case TINT:
                return tint;
            case WARMTH:
                return warmth;
            case RED:
                return red;
            case GREEN:
                return green;
            case BLUE:
                return blue;
            case SHADOW:
                return shadow;
            case HIGHLIGHT:
                return highlight;
            default:
                return getCurrentValue();
        }
    }

    /**
     * currentValue is not cleared here, so it may still hold a value from before the reset.
     */
    public void reset() {
        exposure = 0;
        gamma = 0;
        brightness = 0;
        contrast = 0;
        warmth = 0;
        tint = 0;
        hue = 0;
        saturation = 0;
        tint = 0;
        red = 0;
        green = 0;
        blue = 0;
        shadow = 0;
        highlight = 0;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("brightness", brightness);
            json.put("contrast", contrast);
            json.put("exposure", exposure);
            json.put("gamma", gamma);
            json.put("hue", hue);
            json.put("saturation", saturation);
            json.put("tint", tint);
            json.put("warmth", warmth);
            json.put("red", red);
            json.put("green", green);
            json.put("blue", blue);
            json.put("shadow", shadow);
            json.put("highlight", highlight);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The copy's current value stays at the int default of zero rather than taking this object's.
     */
    public ColorSettings copy() {
        ColorSettings settings = new ColorSettings();

        settings.brightness = brightness;
        settings.contrast = contrast;
        settings.exposure = exposure;
        settings.gamma = gamma;
        settings.hue = hue;
        settings.saturation = saturation;
        settings.tint = tint;
        settings.warmth = warmth;
        settings.red = red;
        settings.green = green;
        settings.blue = blue;
        settings.shadow = shadow;
        settings.highlight = highlight;

        return settings;
    }

    /**
     * Required keys are read with getInt, so a missing or non-numeric one throws JSONException. It
     * is printed and swallowed, leaving fields read before it updated and the rest, including
     * currentValue, as they were.
     */
    public void fromJson(JSONObject json) {
        try {
            brightness = json.getInt("brightness");
            contrast = json.getInt("contrast");
            exposure = json.getInt("exposure");
            if(json.has("gamma")) {
                gamma = json.getInt("gamma");
            }
            // Read after "gamma", so "gaama" wins when both keys are present; with neither, gamma
            // keeps its previous value.
            if(json.has("gaama")) {
                gamma = json.getInt("gaama");
            }
            hue = json.getInt("hue");
            saturation = json.getInt("saturation");
            tint = json.getInt("tint");
            if(json.has("warmth")) {
                warmth = json.getInt("warmth");
            }
            // Likewise "temperature" overrides "warmth". toJson writes only "gamma" and "warmth",
            // so the alternate keys are only ever read.
            if(json.has("temperature")) {
                warmth = json.getInt("temperature");
            }
            red = json.getInt("red");
            green = json.getInt("green");
            blue = json.getInt("blue");
            shadow = json.getInt("shadow");
            highlight = json.getInt("highlight");
            currentValue = brightness;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
