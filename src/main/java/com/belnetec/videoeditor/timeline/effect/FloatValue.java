/*
 * Wraps one mutable float so it can sit in a keyframe entry and round-trip through JSON under the
 * "float_value" key; copy() gives a new wrapper holding the same number.
 */
package com.belnetec.videoeditor.timeline.effect;

import com.belnetec.videoeditor.timeline.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatValue implements JsonSerializable {
    private float value;

    public void setValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // The float is widened to Double for the JSON value, and the JSON constructor narrows
            // it back with a float cast.
            json.put("float_value", Double.valueOf(value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public FloatValue(float value) {
        this.value = value;
    }

    public FloatValue copy() {
        return new FloatValue(value);
    }

    public FloatValue(JSONObject v) {
        try {
            value = (float) v.getDouble("float_value");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
