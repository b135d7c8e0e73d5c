/*
 * Checks the shared TimePixelConverter's conversions between time and pixels at a fixed rate of
 * 120 pixels per second, and that scaling the rate is clamped between 3 and 1800.
 */
package com.belnetec.videoeditor.timeline.time;

import static org.junit.Assert.assertEquals;

import com.belnetec.timeline.model.TimeValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimePixelConverterTest {

    @Test
    public void convertsBothWaysAndClampsZoomTo3To1800Dp() {
        // The converter is shared with other tests in this process: start from a known rate and
        // put the old one back.
        TimePixelConverter converter = TimePixelConverter.getInstance();
        float before = converter.pixelsPerSecond.get();
        try {
            converter.pixelsPerSecond.set(120f);
            // At 120 px/s, 2 s gives 240 px, 500 ms gives 60 px and 1.5 s gives 180 px.
            assertEquals(240f, converter.durationToPixels(TimeValue.ofSeconds(2f)), 1e-3f);
            assertEquals(60f, converter.millisToPixels(500f), 1e-3f);
            assertEquals(180f, converter.secondsToPixels(1.5f), 1e-3f);
            // The inverse works the same way: 60 px / 120 px/s = 0.5 s, or 500000 µs.
            assertEquals(500000L, converter.pixelsToDuration(60f).toMicrosLong());
            assertEquals(16666L, converter.getPixelTimeStep().toMicrosLong());

            // Scaling multiplies the current rate: 120 × 2 = 240, then 240 × 100 = 24000 is cut to
            // 1800, and 1800 × 0.0001 = 0.18 is raised to 3.
            converter.scalePixelsPerSecond(2f);
            assertEquals(240f, converter.pixelsPerSecond.get(), 0f);
            converter.scalePixelsPerSecond(100f);
            assertEquals(1800f, converter.pixelsPerSecond.get(), 0f);
            converter.scalePixelsPerSecond(1e-4f);
            assertEquals(3f, converter.pixelsPerSecond.get(), 0f);
        } finally {
            converter.pixelsPerSecond.set(before);
        }
    }
}
