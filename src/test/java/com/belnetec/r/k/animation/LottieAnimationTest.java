/*
 * Renders frames of LottieAnimation, once from a raw resource named with a raw: prefix and once
 * from the same JSON copied to a file. Bar positions are checked by sampling red pixels on row
 * 256, and times past the animation's length loop.
 */
package com.belnetec.r.k.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import andor.videoeditor.maker.videomix.R;

import com.belnetec.timeline.model.TimeValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LottieAnimationTest {

    /** lottie_bar: a red bar 20 of 100 units wide whose centre goes from 10 to 90 over 60 frames (2 s). */
    private static boolean redAt(Bitmap frame, int x) {
        return frame.getPixel(x, 256) == Color.RED;
    }

    @Test
    public void rendersFramesOfARawResourceOrAFile() throws Exception {
        LottieAnimation raw = new LottieAnimation("raw:lottie_bar", null);
        Bitmap start = raw.renderFrameAt(TimeValue.zero());
        assertEquals(512, start.getWidth()); // AppInfo.frameSize
        // At frame 0 the bar covers 0 to 20 units, about 0 to 102 px at 5.12 px per unit, so x 50
        // is red.
        assertTrue(redAt(start, 50));
        // 2.5 s loops to 0.5 s, frame 15: the bar spans 20..40 units, 102..205 px.
        Bitmap looped = raw.renderFrameAt(TimeValue.ofSeconds(2.5f));
        assertFalse(redAt(looped, 50));
        assertTrue(redAt(looped, 150));

        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "bar.json");
        try (InputStream in = context.getResources().openRawResource(R.raw.lottie_bar)) {
            // Copying the resource to a file lets the path form render the very same animation.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Frame 30 puts the centre at 10 + 80 × 30 / 60 = 50, so the bar spans 40 to 60 units,
        // about 205 to 307 px: x 256 is red and x 150 is not.
        Bitmap middle = new LottieAnimation(file.getPath(), null).renderFrame(30);
        assertTrue(redAt(middle, 256));
        assertFalse(redAt(middle, 150));
    }
}
