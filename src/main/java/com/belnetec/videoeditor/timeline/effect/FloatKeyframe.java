/*
 * Keyframes one float property stored under a string key. value is the working value that
 * interpolation and applyFrame write into, while the base's owner is a separate copy taken in
 * setValue that acts as the static value. addKeyframe registers the key and then stores a copy of
 * the current working value in the key's track at that time.
 */
package com.belnetec.videoeditor.timeline.effect;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil.OptionsType;
import com.belnetec.videoeditor.timeline.JsonSerializable;

import org.json.JSONObject;

public class FloatKeyframe extends KeyframeBase {
  protected FloatValue value = new FloatValue(1);
  protected OptionsType type;
  protected String key;

  public FloatKeyframe(String key, float value) {
    this(key, OptionsType.FILTER, value);
  }

  @Override
  public String getTypeName() {
    return key;
  }

  @Override
  public JSONObject toJson() {
    return value.toJson();
  }

  /**
   * Reads the owner, which changes only through setValue or when removeEntry leaves a single
   * entry, never during interpolation; getRawValue returns the interpolated working value.
   */
  public float getValue() {
    return getOwner().getValue();
  }

  public float getRawValue() {
    return value.getValue();
  }

  public FloatKeyframe(String key, OptionsType type, float value) {
    setValue(value);
    this.type = type;
    this.key = key;
  }

  public void setValue(float value) {
    this.value.setValue(value);
    super.setOwner(this.value.copy());
  }

  @Override
  public FloatValue parseOwner(JSONObject jsonObject) {
    return new FloatValue(jsonObject);
  }

  @Override
  protected OptionsType getOptionsType() {
    return type;
  }

  @Override
  protected void applyOwnerValue(JsonSerializable owner) {
    // A null owner leaves the working value as it is.
    if (owner != null) {
      this.value.setValue(((FloatValue) owner).getValue());
    }
  }

  @Override
  public void addKeyframe(TimeValue time) {
    super.addKeyframe(time);
    // Stores a copy so that later interpolation writes to value do not change the saved keyframe.
    putKeyframe(getTypeName(), value.copy(), time);
  }

  @Override
  protected void interpolateBetween(TimeValue time, String valPropName, KeyframeTrack.Entry entryA, KeyframeTrack.Entry entryB) {
    float timeA = entryA.time.toSeconds();
    float timeB = entryB.time.toSeconds();
    float newTime = time.toSeconds();

    float flA = entryA.getValue();
    float flB = entryB.getValue();

    // For example, entries of 0 at 1 s and 1 at 3 s give 0.5 at 2 s.
    value.setValue(lerp(newTime, timeA, timeB, flA, flB));

  }

  @Override
  public FloatValue getOwner() {
    return (FloatValue) super.getOwner();
  }
}
