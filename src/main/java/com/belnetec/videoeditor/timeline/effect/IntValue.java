/*
 * Wraps one mutable int for keyframe entries and writes it to JSON; unlike FloatValue it has no
 * constructor that takes JSON.
 */
package com.belnetec.videoeditor.timeline.effect;

import com.belnetec.videoeditor.timeline.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IntValue implements JsonSerializable {
    private int value;

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // This uses the same "float_value" key as FloatValue, so both serialise to the same
            // shape.
            json.put("float_value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public IntValue(int value) {
        this.value = value;
    }

    public IntValue copy() {
        return new IntValue(value);
    }
}
