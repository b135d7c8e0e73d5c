/*
 * Shared keyframe logic. A KeyframeManager keeps keys (option type plus time) and, by name, tracks
 * of timed values, while subclasses supply the track name, JSON parsing, interpolation and how a
 * value is applied. applyFrame interpolates every key name at a given time and falls back to the
 * owner, the static value, when no keys exist. Adding a keyframe takes two steps: addKeyframe
 * registers the key, then putKeyframe stores the value in the named track.
 */
package com.belnetec.videoeditor.timeline.effect;

import android.graphics.PointF;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil.OptionsType;
import com.belnetec.videoeditor.timeline.JsonSerializable;

import java.util.List;

import org.json.JSONObject;

public abstract class KeyframeBase implements JsonSerializable {

  /**
   * Each instance owns its own manager; clearTrack empties it.
   */
  private KeyframeManager manager = new KeyframeManager();

  protected JsonSerializable owner;

  protected void setOwner(JsonSerializable owner) {
    this.owner = owner;
  }

  /**
   * Scans linearly for an entry whose time compares equal; returns null when this type's track is
   * missing or empty, or when no time matches.
   */
  public KeyframeTrack.Entry findEntry(TimeValue time) {
    KeyframeTrack track = this.manager.getTrack(getTypeName());

    if (track != null && track.getEntries().size() > 0) {

      for (int index = 0; index < track.getEntries().size(); index++) {
        KeyframeTrack.Entry entry = track.getEntries().get(index);

        int i = TimeValue.compare(entry.time, time);
        if (i == 0) {
          return entry;
        }
      }
    }

    return null;
  }

  public List<KeyframeKey> getKeyframes() {
    return manager.getKeys();
  }

  public void applyFrame(TimeValue time) {
    boolean updated = false;
    // Any key name sets updated, so the owner is applied directly only when the manager has no key
    // names at all.
    for (String key : manager.getKeyNames()) {
      updated = true;
      interpolate(time, key, this);
    }

    if (!updated) {
      applyOwnerValue(owner);
    }
  }

  public JsonSerializable getOwner() {
    return owner;
  }

  public KeyframeTrack.Entry removeEntry(TimeValue time) {
    KeyframeTrack track = this.manager.getTrack(getTypeName());
    if (track != null) {
      List<KeyframeTrack.Entry> entries = track.getEntries();
      // The return right after removing means iteration never continues over the changed list.
      for (KeyframeTrack.Entry entry : entries) {
        if (TimeValue.compare(entry.time, time) == 0) {
          track.getEntries().remove(entry);
          this.manager.removeKey(new KeyframeKey(getOptionsType(), entry.time));

          // With one entry left, its value becomes the owner, so the static value matches the
          // remaining keyframe.
          if (track.getEntries().size() == 1) {
            owner = track.getEntries().get(0).value;
          }
          return entry;
        }
      }
    }
    return null;
  }

  protected void applyOwnerValue(JsonSerializable owner) {
  }

  protected void addKeyframe(TimeValue time) {
    KeyframeKey key = new KeyframeKey(getOptionsType(), time);

    // Adds the key only when the manager does not already report it, so repeated calls at the same
    // time do not duplicate it.
    if (!manager.hasKey(key)) {
      manager.addKey(key);
    }
  }

  public void putKeyframe(String type, JsonSerializable owner, TimeValue time) {
    manager.addKeyframe(type, owner, time);
  }

  protected OptionsType getOptionsType() {
    return OptionsType.TRANSFORM;
  }

  public void clearTrack() {
    manager.clear();
  }

  public void putValue(String key, float val, TimeValue time) {
    FloatValue floatWrap = new FloatValue(val);
    manager.addKeyframe(key, floatWrap, time);
  }

  public JsonSerializable parseOwner(JSONObject jsonObject) {
    return null;
  }

  protected String getTypeName() {
    return getOptionsType().name();
  }

  /**
   * With find true and no keyframes yet, nothing is added and null is returned. Otherwise the key
   * is registered and the lookup finds an entry only if a value was also stored at that time, as
   * the subclasses' addKeyframe does.
   */
  public KeyframeTrack.Entry addOrFind(TimeValue time, boolean find) {
    if (find) {
      if (getKeyframes().size() > 0) {
        addKeyframe(time);
        return findEntry(time);
      } else {
        return null;
      }
    }
    addKeyframe(time);
    return findEntry(time);
  }

  /**
   * If parseOwner yields null, nothing is added and the lookup returns any entry already at that
   * time; here the key is added without the hasKey check.
   */
  public KeyframeTrack.Entry applyJsonKeyframe(TimeValue time, JSONObject jsonVal) {
    JsonSerializable jsonSerializable = parseOwner(jsonVal);
    if (jsonSerializable != null) {
      KeyframeKey key = new KeyframeKey(getOptionsType(), time);
      manager.addKey(key);
      putKeyframe(getTypeName(), jsonSerializable, time);
    }
    return findEntry(time);
  }

  // Interpolates between the two keyframes around the given time; otherwise applies the
  // value of the nearest keyframe, or the owner when the track has no keyframes.
  private void interpolate(TimeValue time, String valPropName, KeyframeBase valBase) {
    KeyframeTrack track = this.manager.getTrack(valPropName);

    // Starting from the owner means an empty or single-entry track, where the loop does not run,
    // applies the static value.
    JsonSerializable applyVal = getOwner();

    boolean isSet = false;
    if (track != null && track.getEntries().size() > 0) {

      // Expects entries in ascending time. A time inside a pair interpolates, a time before the
      // first entry takes that entry, and a time past entryB keeps that value while checking the
      // next pair. For example, with entries at 1 s and 3 s, 4 s applies the 3 s value.
      for (int index = 1; index < track.getEntries().size(); index++) {
        KeyframeTrack.Entry entryA = track.getEntries().get(index - 1);
        KeyframeTrack.Entry entryB = track.getEntries().get(index);
        float timeA = entryA.time.toSeconds();
        float timeB = entryB.time.toSeconds();
        float newTime = time.toSeconds();

        if (timeB >= newTime && timeA <= newTime) {
          isSet = true;
          valBase.interpolateBetween(time, valPropName, entryA, entryB);
          break;
        }

        if (newTime < timeA) {
          applyVal = entryA.value;
          break;
        }

        if (newTime > timeB) {
          applyVal = entryB.value;
        }
      }
    }

    if (!isSet) {
      valBase.applyOwnerValue(applyVal);
    }
  }

  protected JsonSerializable getDefaultOwner(OptionsType optionsType) {
    return null;
  }

  public PointF interpolatePoint(float newTime, float timeA, float timeB, PointF pA, PointF pB) {
    // The same linear formula is applied to each axis; equal timeA and timeB divides by zero.
    float px = pA.x + (pB.x - pA.x) * ((newTime - timeA) / (timeB - timeA));
    float py = pA.y + ((newTime - timeA) / (timeB - timeA)) * (pB.y - pA.y);

    return new PointF(px, py);
  }

  protected abstract void interpolateBetween(TimeValue time, String valPropName, KeyframeTrack.Entry entryA, KeyframeTrack.Entry entryB);

  public void writeKeyframes(JSONObject jsonObject) {
    manager.toJson(jsonObject);
  }

  public float lerp(float time, float a, float b, float flA, float flB) {
    float q = flA + (time - a) / (b - a) * (flB - flA);
    // When a equals b, as with two entries at 2 s evaluated at 2 s, 0/0 gives NaN and flB is
    // returned instead.
    return !Float.isNaN(q) ? q : flB;
  }
}
