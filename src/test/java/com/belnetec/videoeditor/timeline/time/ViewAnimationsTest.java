/*
 * Runs a position animation and a scale animation on one view and checks that each reaches its
 * target and that only the listener passed in hears of the end.
 */
package com.belnetec.videoeditor.timeline.time;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewAnimationsTest {

    @Test
    public void animatesYAndScaleToTheirTargets() {
        View view = new View(RuntimeEnvironment.getApplication());
        List<String> ended = new ArrayList<>();
        ViewAnimations.animateY(view, 300, 200, new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) { ended.add("y"); }
        });
        ViewAnimations.animateScale(view, 0.5f, 200, null);
        // In Robolectric's paused looper mode, time moves only when the test idles the looper; 400
        // ms, longer than both 200 ms durations, lets both animators finish and fire their end
        // callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(300f, view.getY(), 0f);
        assertEquals(0.5f, view.getScaleX(), 0f);
        assertEquals(0.5f, view.getScaleY(), 0f);
        assertEquals("[y]", ended.toString());
    }
}
