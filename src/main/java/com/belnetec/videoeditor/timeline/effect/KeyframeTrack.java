/*
 * Stores a time-ordered list of keyframe entries, each a JsonSerializable value at a TimeValue,
 * and writes them as a JSON array of {time, value} objects. addEntry re-sorts after every insert,
 * so the entries stay ordered by TimeValue.compare.
 */
package com.belnetec.videoeditor.timeline.effect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.videoeditor.timeline.JsonSerializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyframeTrack {
    public static class Entry {
        public JsonSerializable value;
        public TimeValue time;

        public Entry(JsonSerializable value, TimeValue time) {
            this.time = time;
            this.value = value;
        }

        public JSONObject toJson() {
            JSONObject v = new JSONObject();
            try {
                // The time is written as a long count of microseconds.
                v.put("time", time.toMicrosLong());
                Object m = value.toJson();
                // When the value's toJson returns null, the numeric fallback from getValue is
                // written instead.
                v.put("value", m == null ? getValue() : m);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return v;
        }

        public float getValue() {
            if (value instanceof FloatValue) {
                return ((FloatValue) value).getValue();
            } else if (value instanceof IntValue) {
                return ((IntValue) value).getValue();
            }
            // -1000f is returned for any value that is neither a FloatValue nor an IntValue.
            return -1000f;
        }
    }

    private List<Entry> entries = new ArrayList<>();

    public void addEntry(JsonSerializable value, TimeValue time) {
        entries.add(new Entry(value, time));
        // Collections.sort is stable, so entries with equal times keep their insertion order.
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry entry, Entry t1) {
                return TimeValue.compare(entry.time, t1.time);
            }
        });
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public JSONArray toJson() {
        JSONArray entries = new JSONArray();

        for (Entry e : this.entries) {
            entries.put(e.toJson());
        }

        return entries;
    }
}
