/*
 * Checks MediaClip's type flags, frame count, rotation and processing state on a single clip.
 */
package com.belnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MediaClipTest {

    @Test
    public void typesFramesRotationAndState() {
        MediaClip clip = new MediaClip();
        clip.type = 4;
        assertTrue(clip.isVideo() && clip.isOverlay());
        assertFalse(clip.isPhoto() || clip.isAnimation());
        clip.startFrame = 10;
        clip.setCursor(25);
        // The count is the cursor minus the start frame: 25 - 10 = 15.
        assertEquals(15, clip.getFrameCount());
        clip.rotation = 90;
        // Rotation is set in degrees and read back in radians: 90 gives pi / 2.
        assertEquals(Math.PI / 2, clip.getRotationRadians(), 1e-6);
        clip.setProcessing(true);
        clip.setProcessing(false);
        // Setting processing and then clearing it leaves the clip completed.
        assertTrue(clip.isCompleted());
        assertEquals("", clip.getPath());
    }
}
