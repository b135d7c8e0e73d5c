/*
 * Marks a type that can write its state out as a JSONObject.
 */
package com.belnetec.videoeditor.timeline;

import org.json.JSONObject;

public interface JsonSerializable {
    JSONObject toJson();
}
