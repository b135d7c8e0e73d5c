/*
 * Drives TimelineScrollController with real touch events on two handles inside a
 * TimelineScrollView, recording listener callbacks as strings. The tests check that dragging moves
 * and clamps the edited range, that holding a handle near the view's edge scrolls the timeline in
 * 10 px steps while the handle's time follows, and that a second controller leaves the first one's
 * scrolling running.
 */
package com.belnetec.videoeditor.timeline.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.belnetec.timeline.model.TimeRange;
import com.belnetec.timeline.model.TimeValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimelineScrollControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each callback appends one entry, with times printed to two decimals, so a whole drag can be
     * compared as one string.
     */
    private final List<String> events = new ArrayList<>();
    private TimelineScrollView scrollView;
    private View startHandle, endHandle;

    /** A scroll view of the given width over 5000 px of content holding the two handles (mdpi: 60 px per second). */
    private TimelineScrollController controller(int width, int startX, int endX, float boundEnd, float start, float end) {
        FrameLayout root = new FrameLayout(context);
        scrollView = new TimelineScrollView(context);
        FrameLayout content = new FrameLayout(context);
        startHandle = new View(context);
        endHandle = new View(context);
        content.addView(startHandle);
        content.addView(endHandle);
        scrollView.addView(content);
        root.addView(scrollView);
        // Layout is set by hand, without measuring: the content is 5000 px wide so the narrower
        // scroll view has room to scroll, and each handle is 20 px wide at the given x.
        root.layout(0, 0, width, 100);
        scrollView.layout(0, 0, width, 100);
        content.layout(0, 0, 5000, 100);
        startHandle.layout(startX, 0, startX + 20, 100);
        endHandle.layout(endX, 0, endX + 20, 100);

        TimelineScrollController c = new TimelineScrollController(context);
        c.setScrollView(scrollView);
        c.setAnchorView(content);
        // The start range is the bound, 0 to boundEnd seconds; the end range is the one being
        // edited, from start to end.
        c.setStartRange(TimeRange.of(TimeValue.zero(), TimeValue.ofSeconds(boundEnd)));
        c.setEndRange(TimeRange.ofStartEnd(TimeValue.ofSeconds(start), TimeValue.ofSeconds(end)));
        c.setListener(new TimelineScrollController.TimelineListener() {
            public void onDragBegin(TimelineScrollController controller) { events.add("begin"); }
            public void onStartChanged(TimelineScrollController controller, TimeValue value) { events.add(String.format("start %.2f", value.toSeconds())); }
            public void onDragEnd(TimelineScrollController controller, boolean start) { events.add("dragEnd " + start); }
            public void onEndChanged(TimelineScrollController controller, TimeValue value) { events.add(String.format("end %.2f", value.toSeconds())); }
        });
        startHandle.setOnTouchListener(c.getStartGesture());
        endHandle.setOnTouchListener(c.getEndGesture());
        return c;
    }

    private static boolean touch(View view, int action, float x) {
        // Down time 0 and y 50 are fixed; x is in the handle's own coordinates because the event
        // goes to the handle directly, and the result says whether a listener consumed it.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 50, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    @Test
    public void draggingTheHandlesMovesAndClampsTheRange() {
        // Bounding range 0..10 s, edited range 2..6 s, minimum length 0.5 s; no edge is reached.
        TimelineScrollController c = controller(2000, 1000, 1500, 10, 2, 6);

        // The drag is measured from the down point x = 10: 70 is +1 s, giving 3 s; 370 asks for 8
        // s and is held at 6 - 0.5 = 5.5 s; 310 asks for 7 s, still held; -600 asks for about -8.2
        // s and is held at 0.
        touch(startHandle, MotionEvent.ACTION_DOWN, 10);
        assertFalse(touch(endHandle, MotionEvent.ACTION_DOWN, 10)); // only the dragged handle responds
        touch(startHandle, MotionEvent.ACTION_MOVE, 70);   // +60 px = +1 s
        touch(startHandle, MotionEvent.ACTION_MOVE, 370);  // +5 s, stopped 0.5 s before the end
        touch(startHandle, MotionEvent.ACTION_MOVE, 310);  // back 60 px, still past the pin point
        touch(startHandle, MotionEvent.ACTION_MOVE, -600); // far left, stopped at the bound
        touch(startHandle, MotionEvent.ACTION_UP, -600);

        touch(endHandle, MotionEvent.ACTION_DOWN, 10);
        touch(endHandle, MotionEvent.ACTION_MOVE, 610);    // +10 s, stopped at the bound's end
        touch(endHandle, MotionEvent.ACTION_UP, 610);

        // Start-handle moves arrive through onEndChanged and finish with dragEnd true, end-handle
        // moves through onStartChanged with dragEnd false; the repeated 5.50 shows one report per
        // move even when the clamped value is unchanged.
        assertEquals("[begin, end 3.00, end 5.50, end 5.50, end 0.00, dragEnd true, begin, start 10.00, dragEnd false]",
                events.toString());
        assertEquals(0f, c.getEndRange().start.toSeconds(), 1e-4);
        assertEquals(10f, c.getEndRange().end().toSeconds(), 1e-4);
    }

    @Test
    public void holdingAHandleAtTheEdgeScrollsTheTimeline() throws InterruptedException {
        // Edges are 80 px wide: at 950 px of a 1000 px view the speed is (950 - 920) / 3 = 10 px a tick.
        TimelineScrollController c = controller(1000, 900, 1500, 60, 2, 30);
        touch(startHandle, MotionEvent.ACTION_DOWN, 10);
        touch(startHandle, MotionEvent.ACTION_MOVE, 50);
        // Edge scrolling runs on real time: the loop sleeps, then idles the paused main looper so
        // posted scroll ticks run, until 30 px have scrolled or 5 s have passed.
        long deadline = System.currentTimeMillis() + 5000;
        while (scrollView.getScrollX() < 30 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        touch(startHandle, MotionEvent.ACTION_UP, 50);
        shadowOf(Looper.getMainLooper()).idle();

        int scrolled = scrollView.getScrollX();
        assertTrue(scrolled >= 30);
        // Each tick moves 10 px, so the total must be a whole number of ticks.
        assertEquals(0, scrolled % 10);
        // The handle's time follows the scroll: 2 s + 40 px dragged + the scrolled pixels.
        assertEquals(2f + (40 + scrolled) / 60f, c.getEndRange().start.toSeconds(), 0.01);
    }

    @Test
    public void aSecondControllerLeavesTheFirstOnesScrollingAlone() throws InterruptedException {
        controller(1000, 900, 1500, 60, 2, 30);
        // Another controller built in the same context, with nothing set on it, must not cancel
        // the edge scrolling the first one started.
        new TimelineScrollController(context);
        touch(startHandle, MotionEvent.ACTION_DOWN, 10);
        touch(startHandle, MotionEvent.ACTION_MOVE, 50);
        long deadline = System.currentTimeMillis() + 3000;
        while (scrollView.getScrollX() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        touch(startHandle, MotionEvent.ACTION_UP, 50);

        assertTrue(scrollView.getScrollX() > 0);
    }
}
