/*
 * Keeps one shared pixels-per-second scale and converts times, seconds and milliseconds to pixels
 * and back, so every caller works from the same zoom. The scale starts at 60 dp per second.
 * scalePixelsPerSecond multiplies it, clamps the result and then publishes a change event.
 */
package com.belnetec.videoeditor.timeline.time;

import androidx.databinding.ObservableFloat;

import com.belnetec.view.geometry.DensityUtils;
import com.belnetec.timeline.model.TimeValue;
import com.belnetec.observer.ObservableRegistry;

/**
 * Converts between time (TimeValue) and pixels for UI rendering.
 * Uses dpToPx(...) instead of raw pixels for screen independence.
 */
public class TimePixelConverter {

    private static TimePixelConverter instance;

    // Observable for binding: number of pixels per second
    public ObservableFloat pixelsPerSecond = new ObservableFloat(DensityUtils.dpToPx(60));

    public static TimePixelConverter getInstance() {
        // The instance is created on the first call and reused for every later call.
        if (instance == null) {
            instance = new TimePixelConverter();
        }
        return instance;
    }

    public float durationToPixels(TimeValue value) {
        return pixelsPerSecond.get() * value.toSeconds();
    }

    public float secondsToPixels(float seconds) {
        return seconds * pixelsPerSecond.get();
    }

    public void scalePixelsPerSecond(float scaleFactor) {
        float newPps = pixelsPerSecond.get() * scaleFactor;
        // The scale is clamped to between 3 dp and 1800 dp per second; for example, 60 dp times a
        // factor of 100 gives 6000 dp, which becomes 1800 dp.
        float newPpsClamp = Math.max(DensityUtils.dpToPx(3), Math.min(DensityUtils.dpToPx(1800), newPps));
        pixelsPerSecond.set(newPpsClamp);
        // The event is published after the new value is set, so subscribers that read
        // pixelsPerSecond get the updated scale.
        ObservableRegistry.publish(null, "TimePixelConvertKey_SecondToPixelRatioChanged", this);
    }

    public float millisToPixels(float millis) {
        return (millis / 1000f) * pixelsPerSecond.get();
    }

    public TimeValue getPixelTimeStep() {
        // Returns the time span covered by two pixels at the current scale; at 100 px per second
        // that is 0.02 s.
        return TimeValue.ofSeconds(2.0f / pixelsPerSecond.get());
    }

    public TimeValue pixelsToDuration(float pixels) {
        // This is the inverse of durationToPixels; for example, 150 px at 100 px per second gives
        // 1.5 s.
        return TimeValue.ofSeconds(pixels / pixelsPerSecond.get());
    }
}
