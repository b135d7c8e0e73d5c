/*
 * Holds scale, rotation, aspect and X and Y translation values that round-trip through JSON using
 * lowercase keys and can be copied field by field. Scale and aspect default to 1 and the rest to
 * 0.
 */
package com.belnetec.videoeditor.timeline;

import org.json.JSONException;
import org.json.JSONObject;

public class Transform implements JsonSerializable {

    public float scale = 1.0f;
    public float rotate;
    public float aspect = 1.0f;
    public float translateX = 0f;
    public float translateY = 0f;

    public Transform(JSONObject json) {
        // Keys are read in order, so a missing or non-numeric one stops loading. If only "aspect"
        // is absent, the four earlier values load and aspect stays at its default of 1.
        try {
            scale = (float) json.getDouble("scale");
            rotate = (float) json.getDouble("rotate");
            translateX = (float) json.getDouble("translatex");
            translateY = (float) json.getDouble("translatey");
            aspect = (float) json.getDouble("aspect");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public Transform() {
    }

    public Transform copy() {
        Transform copy = new Transform();
        copy.rotate = rotate;
        copy.scale = this.scale;
        copy.aspect = aspect;
        copy.translateX = translateX;
        copy.translateY = translateY;
        return copy;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Floats widen to double exactly, and these key names match the ones the JSON
            // constructor reads.
            json.put("scale", Double.valueOf(scale));
            json.put("rotate", Double.valueOf(rotate));
            json.put("translatex", Double.valueOf(translateX));
            json.put("translatey", Double.valueOf(translateY));
            json.put("aspect", Double.valueOf(aspect));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
