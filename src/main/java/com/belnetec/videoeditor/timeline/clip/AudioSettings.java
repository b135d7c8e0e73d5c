/*
 * Holds a clip's volume, mute flag and fade-in and fade-out durations with their animation types,
 * and round-trips them through JSON. A fade duration of zero or less means no fade, and -1 is the
 * cleared value. setFade, clearFade and getFadeDuration act on one side, chosen by ANIMATION_IN or
 * ANIMATION_OUT, and ignore other option types.
 */
package com.belnetec.videoeditor.timeline.clip;

import com.belnetec.util.OptionsUtil.OptionsType;
import com.belnetec.videoeditor.timeline.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioSettings implements JsonSerializable {
  private float volume = 1;
  private float fadeIn = -1;
  private float fadeOut = -1;
  private OptionsType fadeInType = OptionsType.ANIMATION_FADE_IN;
  private OptionsType fadeOutType = OptionsType.ANIMATION_FADE_OUT;
  private boolean mute;

  /**
   * Required keys are read in order, and the first missing one throws, leaving every later field
   * at its default. For example, JSON without "audio_fadeout" keeps the mute flag and fade-in it
   * read, but fade-out stays -1 and volume stays 1.
   */
  public AudioSettings(JSONObject jsonObject) {
    try {
      mute = jsonObject.getBoolean("mute");
      fadeIn = (float) jsonObject.getDouble("audio_fadein");
      fadeOut = (float) jsonObject.getDouble("audio_fadeout");
      volume = (float) jsonObject.getDouble("volume");
      // When the key is absent, optString returns the current default type's name, so older JSON
      // still parses.
      fadeInType = OptionsType.valueOf(jsonObject.optString("audio_fadein_type", fadeInType.name()));
      fadeOutType = OptionsType.valueOf(jsonObject.optString("audio_fadeout_type", fadeOutType.name()));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public AudioSettings() {

  }

  public float getFadeIn() {
    return fadeIn;
  }

  public float getFadeOut() {
    return fadeOut;
  }

  public float getVolume() {
    return volume;
  }

  public boolean hasFadeIn() {
    return fadeIn > 0;
  }

  public boolean hasFadeOut() {
    return fadeOut > 0;
  }

  /**
   * Fade types are written by name; JSON without them gives the default fade types.
   */
  @Override
  public JSONObject toJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("volume", volume);
      jsonObject.put("mute", mute);
      jsonObject.put("audio_fadein", fadeIn);
      jsonObject.put("audio_fadeout", fadeOut);
      jsonObject.put("audio_fadein_type", fadeInType.name());
      jsonObject.put("audio_fadeout_type", fadeOutType.name());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  public boolean isMuted() {
    return mute;
  }

  public void toggleMute() {
    mute = !mute;
  }

  public void setVolume(float volume) {
    this.volume = volume;
  }

  // Any type other than ANIMATION_IN is treated as the fade-out side.
  public OptionsType getFadeType(OptionsType optionsType) {
    return optionsType == OptionsType.ANIMATION_IN ? fadeInType : fadeOutType;
  }

  /**
   * Writing -1 makes hasFadeIn or hasFadeOut false; the fade type on that side is kept.
   */
  public void clearFade(OptionsType optionsType) {
    switch (optionsType) {
      case ANIMATION_IN:
        fadeIn = -1;
        break;
      case ANIMATION_OUT:
        fadeOut = -1;
        break;
    }
  }

  /**
   * Durations are stored as floats and truncated here, so 1500.7 becomes 1500; any other option
   * type gets -1.
   */
  public long getFadeDuration(OptionsType optionsType) {
    switch (optionsType) {
      case ANIMATION_IN:
        return (long) fadeIn;
      case ANIMATION_OUT:
        return (long) fadeOut;
    }
    return -1;
  }

  /**
   * The long duration is widened to a float, and the type is replaced along with it.
   */
  public void setFade(OptionsType optionsType, OptionsType anmType, long duration) {
    switch (optionsType) {
      case ANIMATION_IN:
        fadeIn = duration;
        fadeInType = anmType;
        break;
      case ANIMATION_OUT:
        fadeOut = duration;
        fadeOutType = anmType;
        break;
    }
  }

  /**
   * Keeps the side's current fade type and changes only the duration; a side other than
   * ANIMATION_IN reads the fade-out type.
   */
  public void setFadeDuration(OptionsType optionsType, long duration) {
    setFade(optionsType, getFadeType(optionsType), duration);
  }
}
