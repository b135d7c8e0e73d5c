/*
 * Adds an AnimationSet to the keyframe base and forwards each animation read and write to it,
 * keyed by option type. Either initAnimation or resetAnimation must run before any other method,
 * because the set starts out null.
 */
package com.belnetec.videoeditor.timeline.effect;

import com.belnetec.timeline.model.TimeRange;
import com.belnetec.util.OptionsUtil.OptionsType;
import com.belnetec.videoeditor.timeline.animation.AnimationSet;

import org.json.JSONObject;

public abstract class AnimatedKeyframe extends KeyframeBase {
  protected AnimationSet animation;

  protected void initAnimation(OptionsType type, JSONObject animationJson, TimeRange range) {
    animation = new AnimationSet(type, animationJson, range);
  }

  public JSONObject getAnimationJson(OptionsType optionsType) {
    return animation.toJsonForType(optionsType);
  }

  public long getAnimationDuration(OptionsType optionsType) {
    return animation.getDuration(optionsType);
  }

  public OptionsType getAnimationType(OptionsType optionsType) {
    return animation.getAnimationType(optionsType);
  }

  /**
   * Replaces the set with one built from the type alone, so earlier JSON settings and the range
   * are not carried over.
   */
  protected void resetAnimation(OptionsType type) {
    animation = new AnimationSet(type);
  }

  public JSONObject toAnimationJson() {
    return animation.toJson();
  }

  public void setAnimation(OptionsType optionsType, OptionsType anmType, TimeRange range, long duration) {
    animation.setAnimation(optionsType, anmType, range, duration);
  }

  public void setAnimationDuration(OptionsType optionsType, long duration) {
    animation.setDuration(optionsType, duration);
  }

  /**
   * Updates the existing set from the new time range rather than building a new one, so configured
   * animation types are kept.
   */
  public void setAnimationFrame(TimeRange frame) {
    animation.updateWith(frame);
  }
}
