/*
 * Base for timeline items, pairing a mask effect track with audio settings. The track stores
 * keyframe parameters, the mask mode and inversion, and the audio volume doubles as opacity.
 * Subclasses supply the time range, video filter, keyframe keys and effect creation, and most
 * other methods return fixed defaults until overridden. getFadeAlpha combines the range, mute
 * flag, fade lengths and volume into the alpha at a given time, using lerp for each fade ramp.
 */
package com.belnetec.videoeditor.timeline;

import androidx.databinding.BaseObservable;

import com.belnetec.Point2f;
import com.belnetec.timeline.model.TimeRange;
import com.belnetec.timeline.model.TimeValue;
import com.belnetec.opengl.video.GlVideoFilter;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.clip.AudioSettings;
import com.belnetec.videoeditor.timeline.effect3.AbstractMaskedEffect;
import com.belnetec.videoeditor.timeline.effect.mask.DefaultMaskedEffect;
import com.belnetec.videoeditor.timeline.effect3.EffectParameters;
import com.belnetec.videoeditor.timeline.effect.KeyframeKey;
import com.belnetec.videoeditor.timeline.keyframe.track.KeyframeEntry;
import com.belnetec.videoeditor.timeline.project.EntityAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Base for anything placed on the timeline. Fade, opacity and mute state live in the audio
 * settings.
 */
public abstract class TimelineItem extends BaseObservable implements JsonSerializable {

    /**
     * Both start non-null, and audioSettings stays non-null unless setAudioSettings is given null.
     */
    protected AbstractMaskedEffect track = new DefaultMaskedEffect();
    protected AudioSettings audioSettings = new AudioSettings();

    public abstract KeyframeEntry createEffect(OptionsUtil.OptionsType optionsType, TimeValue timeValue);

    public abstract KeyframeEntry createEffect(OptionsUtil.OptionsType optionsType, TimeValue timeValue, boolean isInterpolate);

    public abstract KeyframeEntry createEffect(OptionsUtil.OptionsType optionsType, TimeValue timeValue, JSONObject jsonObject);

    public abstract TimeRange getRange();

    public boolean isSelected() {
        return false;
    }

    public abstract void updateTime(TimeValue timeValue);

    public void onMove(TimeValue selectedPos, float x, float y) {
    }

    public void onResize(TimeValue selectedPos, float selectedX, float selectedWidth, float minWidth) {
    }

    public EntityAction getEntityAction() {
        return null;
    }

    /**
     * Returns -1 unless a subclass overrides it.
     */
    public long getDuration() {
        return -1;
    }

    public boolean isMaskInverted() {
        if (track != null)
            return track.isInverted();

        return false;
    }

    public abstract GlVideoFilter getVideoFilter();

    public boolean isMuted() {
        return audioSettings.isMuted();
    }

    public void toggleMaskInvert() {
        if (track != null) {
            track.toggleInvert();
        }
    }

    public void releaseSource() {
        if (getVideoFilter() != null) {
            getVideoFilter().release();
        }
    }

    public void toggleMute() {

        audioSettings.toggleMute();
    }

    public void onDeselect() {
    }

    public void onSelect() {
    }

    /**
     * Subtracts the range start, so with a range starting at 2 s, a global time of 5 s becomes 3
     * s; toGlobalTime adds it back.
     */
    public TimeValue toLocalTime(TimeValue time) {
        return TimeValue.minus(time, getRange().start);
    }

    public TimeValue toGlobalTime(TimeValue time) {
        return TimeValue.plus(time, getRange().start);
    }

    public float getMaxValue() {
        return 100.0f;
    }

    public boolean isReadOnly() {
        return false;
    }

    public void setRange(TimeRange timeRange) {
    }

    public ColorSettings getColorSettings() {
        return null;
    }

    public float getSpeed() {
        return 1.0f;
    }

    public void setSpeed(float s) {

    }

    public void onUpdate() {

    }

    public void applyColorSettings(ColorSettings colorSettings) {

    }

    /**
     * Parameters are handed to the track at the given time; getKeyframe reads the track's
     * parameters back.
     */
    public void setKeyframe(TimeValue time, EffectParameters params) {
        track.setParamsAndCopy(time, params);
    }

    public AbstractMaskedEffect getTrack() {
        return track;
    }

    public float getVolume() {
        return 0;
    }

    public void applyTransform(Transform transform) {

    }

    public Transform getTransform() {
        return null;
    }

    /**
     * The option type becomes the track's mask mode, which getOptionType reads back.
     */
    public void applyOption(OptionsUtil.OptionsType type) {

        track.setMaskMode(type);
    }

    public OptionsUtil.OptionsType getOptionType() {
        return track.getMaskMode();
    }

    public EffectParameters getKeyframe() {
        return track.getParams();
    }

    /**
     * Opacity is stored as the audio volume, so getFadeAlpha scales by it too.
     */
    public float getOpacity() {
        return audioSettings.getVolume();
    }

    public void setOpacity(float opacity) {
        audioSettings.setVolume(opacity);
    }

    public AudioSettings getAudioSettings() {
        return audioSettings;
    }

    public void setAudioSettings(AudioSettings audioSettings) {
        this.audioSettings = audioSettings;
    }

    /**
     * Returns 0 when muted or when the range does not contain time, and the plain volume when
     * there is no fade. Take a range of 1000 to 5000 ms with a 1000 ms fade-in, a 2000 ms fade-out
     * and volume 0.5. Time 1500 gives a fade-in alpha of 0.5, so the result is 0.25. Time 4000
     * gives a fade-out alpha of 0.5, again 0.25.
     */
    public float getFadeAlpha(TimeValue time) {
        if (audioSettings.isMuted() || !getRange().contains(time)) {
            return 0f;
        }

        if (!audioSettings.hasFadeIn() && !audioSettings.hasFadeOut()) {
            return audioSettings.getVolume();
        }

        float alpha = 1f;
        float timeMs = time.toMillis();
        float fadeInMs = audioSettings.getFadeIn();
        float fadeOutMs = audioSettings.getFadeOut();
        float clipStart = getRange().start.toMillis();
        float clipEnd = getRange().end().toMillis();

        if (audioSettings.hasFadeIn()) {
            float inEnd = clipStart + fadeInMs;
            // The comparison includes the boundary, so at exactly clipStart plus fadeInMs the ramp
            // gives its full value of 1.
            if (inEnd >= timeMs) {
                alpha = lerp(timeMs, clipStart, inEnd, 0f, 1f);
            }
        }

        if (audioSettings.hasFadeOut()) {
            float outStart = clipEnd - fadeOutMs;
            // The fade-out ramps down from whatever alpha the fade-in left, so overlapping fades
            // compound. On a 0 to 1000 ms range with 800 ms fades, time 500 gives 0.625 from the
            // fade-in and 0.390625 after the fade-out.
            if (outStart <= timeMs) {
                alpha = lerp(timeMs, outStart, clipEnd, alpha, 0f);
            }
        }

        return alpha * audioSettings.getVolume();
    }

    /**
     * Maps time's position between start and end onto min to max without clamping, so lerp(1500,
     * 1000, 2000, 0, 1) is 0.5. A zero-length span hit exactly at start gives 0/0, which is NaN
     * and is replaced by max.
     */
    public float lerp(float time, float start, float end, float min, float max) {
        float alpha = (time - start) / (end - start);
        alpha = min + (max - min) * alpha;
        if (Float.isNaN(alpha)) {
            alpha = max;
        }

        return alpha;
    }

    public OptionsUtil.OptionsType getOptionsType() {
        return OptionsUtil.OptionsType.MASK;
    }

    public boolean isEditable() {
        return true;
    }

    public abstract List<KeyframeKey> getKeyframeKeys();

    public ArrayList<Point2f> getFilters() {
        return null;
    }

    public void onOptionChanged(OptionsUtil.OptionsType type, TimeValue pos) {

    }

    public void restoreState(JSONObject state) {

    }
}
