/*
 * Integer version of the float keyframe, with the same split between working value and owner copy,
 * but values pass through float along the way. Entries parsed from JSON become FloatValue objects,
 * and interpolation runs in float and then truncates. getOwner and applyOwnerValue convert a
 * FloatValue back to an int by truncation.
 */
package com.belnetec.videoeditor.timeline.effect;

import android.util.Log;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil.OptionsType;
import com.belnetec.videoeditor.timeline.JsonSerializable;

import org.json.JSONObject;

public class IntKeyframe extends KeyframeBase {
  protected IntValue value = new IntValue(1);
  protected OptionsType type;
  protected String key;

  public IntKeyframe(String key, int value) {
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

  public int getValue() {
    return getOwner().getValue();
  }

  public int getRawValue() {
    return value.getValue();
  }

  public IntKeyframe(String key, OptionsType type, int value) {
    setValue(value);
    this.type = type;
    this.key = key;
  }

  public void setValue(int value) {
    this.value.setValue(value);
    super.setOwner(this.value.copy());
  }

  /**
   * JSON keyframes are parsed as floats, so a stored 2.7 later reads back as 2.
   */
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
    // Accepts IntValue owners from setValue and FloatValue ones from JSON or putValue; anything
    // else, null included, leaves the value unchanged.
    if (owner instanceof IntValue) {
      this.value.setValue(((IntValue) owner).getValue());
    } else if (owner instanceof FloatValue) {
      this.value.setValue((int) ((FloatValue) owner).getValue());
    }
  }

  @Override
  public void addKeyframe(TimeValue time) {
    super.addKeyframe(time);
    // A copy keeps later interpolation writes from changing the stored entry.
    putKeyframe(getTypeName(), value.copy(), time);
  }

  @Override
  protected void interpolateBetween(TimeValue time, String valPropName, KeyframeTrack.Entry entryA, KeyframeTrack.Entry entryB) {
    float timeA = entryA.time.toSeconds();
    float timeB = entryB.time.toSeconds();
    float newTime = time.toSeconds();

    float flA = entryA.getValue();
    float flB = entryB.getValue();

    // Interpolates in float, e.g. 0 and 3 at the midpoint give 1.5, which the cast below truncates
    // toward zero to 1.
    float updatedVal = lerp(newTime, timeA, timeB, flA, flB);
    // Logs the time, the result and both endpoint values at debug level for every interpolated
    // frame.
    Log.d("Test", "updateValue " + time.toSeconds() + " " + updatedVal + " " + entryA.getValue() + " " + entryB.getValue());

    value.setValue((int) (updatedVal));

  }

  @Override
  public IntValue getOwner() {
    // An owner taken from a JSON-loaded entry is a FloatValue; it reads as its truncated int.
    JsonSerializable owner = super.getOwner();
    return owner instanceof FloatValue ? new IntValue((int) ((FloatValue) owner).getValue()) : (IntValue) owner;
  }
}
