/*
 * Keeps named KeyframeTrack instances in a concurrent map and a separate list of KeyframeKey
 * markers. The two are not linked, so adding a keyframe value adds no marker, while clear()
 * empties both. addKeyframe creates a track on first use, and after that either replaces or
 * inserts an entry by time.
 */
package com.belnetec.videoeditor.timeline.effect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.videoeditor.timeline.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks are keyed by name. keys holds KeyframeKey markers, compared with KeyframeKey.equals.
 */
public class KeyframeManager {
    private Map<String, KeyframeTrack> tracks = new ConcurrentHashMap<>();
    private List<KeyframeKey> keys = new ArrayList<>();

    public void addKey(KeyframeKey key) {
        keys.add(key);
    }

    /**
     * Returns the map's live key-set view, not a snapshot.
     */
    public Set<String> getKeyNames() {
        return tracks.keySet();
    }

    public void removeKey(KeyframeKey key) {
        keys.remove(key);
    }

    public void addKeyframe(String key, JsonSerializable v, TimeValue time) {
        KeyframeTrack track = tracks.get(key);
        if (track == null) {
            track = new KeyframeTrack();
            track.addEntry(v, time);
            tracks.put(key, track);
        } else {
            // An existing entry at an equal time has its value replaced rather than getting a
            // second entry; two writes at 2s leave one entry holding the later value.
            for (KeyframeTrack.Entry entry : track.getEntries()) {
                if (TimeValue.compare(time, entry.time) == 0) {
                    entry.value = v;
                    return;
                }
            }
            track.addEntry(v, time);
        }
    }

    public boolean hasKey(KeyframeKey key) {
        return keys.contains(key);
    }

    public void clear() {
        tracks.clear();
        keys.clear();
    }

    /**
     * Returns the internal list itself, so callers share it.
     */
    public List<KeyframeKey> getKeys() {
        return keys;
    }

    public KeyframeTrack getTrack(String key) {
        return tracks.get(key);
    }

    /**
     * Writes one JSON array per track name into json. Nothing is written when there are no tracks.
     */
    public void toJson(JSONObject json) {
        if (getKeyNames().iterator().hasNext()) {
            for (String key : getKeyNames()) {
                try {
                    // Each track becomes a JSON array under its name and replaces any key of that
                    // name already in json.
                    json.put(key, tracks.get(key).toJson());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
