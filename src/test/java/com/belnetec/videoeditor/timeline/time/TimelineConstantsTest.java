/*
 * Checks that the frame duration constant comes to 33000 µs, within one microsecond either way.
 */
package com.belnetec.videoeditor.timeline.time;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimelineConstantsTest {

    @Test
    public void frameDurationIsOneFrameInSeconds() {
        assertEquals(33000L, TimelineConstants.FRAME_DURATION.toMicrosLong(), 1L);
    }
}
