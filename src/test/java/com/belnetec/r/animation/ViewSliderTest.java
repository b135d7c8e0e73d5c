/*
 * Runs ViewSlider on a panel inside a real activity. slideIn swaps the panel's children for one
 * content view and shows the panel. slideOut plays an animation that reports start and end to its
 * listener and leaves the panel hidden.
 */
package com.belnetec.r.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewSliderTest {

    @Test
    public void slideInShowsTheViewAndSlideOutHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout panel = new FrameLayout(activity);
        panel.addView(new View(activity));
        // The panel starts hidden and holds an old child, so the checks below show that slideIn
        // both removed that child and made the panel visible.
        panel.setVisibility(View.GONE);
        activity.setContentView(panel);
        View content = new View(activity);

        ViewSlider.slideIn(panel, content);
        assertEquals(1, panel.getChildCount());
        assertEquals(content, panel.getChildAt(0));
        assertEquals(View.VISIBLE, panel.getVisibility());

        List<String> calls = new ArrayList<>();
        ViewSlider.slideOut(panel, new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) { calls.add("start"); }
            public void onAnimationEnd(Animation animation) { calls.add("end"); }
            public void onAnimationRepeat(Animation animation) { }
        });
        // Advancing the main looper by 500 ms lets the slide-out animation finish before the panel
        // is checked for GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, panel.getVisibility());
        // The listener saw exactly one start followed by one end.
        assertEquals("[start, end]", calls.toString());
    }
}
