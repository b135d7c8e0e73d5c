/*
 * Drives GestureTouchListener with hand-built multi-touch events and records the callbacks it
 * makes. Drag deltas are reported in root coordinates and start only after the touch slop is
 * passed. When the dragging finger lifts, drags carry on from another finger's current position.
 */
package com.belnetec.r.k.common.touch;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureTouchListenerTest {

    /** Pointers given as id, x, y triples. */
    private static MotionEvent event(int action, float... p) {
        // Every three floats make one pointer, so n is the pointer count and any leftover floats
        // are ignored.
        int n = p.length / 3;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = (int) p[3 * i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = p[3 * i + 1];
            coords[i].y = p[3 * i + 2];
        }
        // Both times are 0, and there is no meta or button state, precision 1, device 0, source 0
        // and no flags, so only the action, pointers and coordinates vary.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragsAreReportedInRootCoordinatesAndFollowTheRemainingPointer() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        View view = new View(context);
        root.addView(view);
        root.layout(0, 0, 1000, 1000);
        // With scaleX 2 about the default centre pivot, view x maps to root x = 100 + 100 + (x −
        // 100) × 2, so view x 50, 52 and 70 become root x 100, 104 and 140.
        view.layout(100, 50, 300, 250);
        view.setScaleX(2f); // one view pixel is two root pixels across
        final List<String> calls = new ArrayList<>();
        view.setOnTouchListener(new GestureTouchListener(context, new GestureTouchListener.GestureCallback() {
            public boolean onDrag(GestureTouchListener l, MotionEvent e, float dx, float dy) { calls.add("drag " + dx + "," + dy); return true; }
            public boolean onDown(GestureTouchListener l, MotionEvent e) { calls.add("down"); return true; }
            public boolean onUp(GestureTouchListener l, MotionEvent e) { calls.add("up"); return true; }
            public boolean onCancel(GestureTouchListener l, MotionEvent e) { calls.add("cancel"); return true; }
        }));

        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 50, 50));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 52, 50));  // inside the touch slop
        // The drag is 36 = 140 − 104, measured from the previous move at x 52 and not from the
        // down at 50; dy 3 is unscaled.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 70, 53));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 70, 53, 1, 150, 150));
        // With no pointer index in the action, index 0, which is pointer id 0, lifts; neither
        // pointer change produced a drag.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP, 0, 70, 53, 1, 150, 150));
        // Pointer 1 moves from view x 150 to 160, which is root x 300 to 320, giving a drag of 20,
        // −5.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 1, 160, 145));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1, 160, 145));

        assertEquals("[down, drag 36.0,3.0, drag 20.0,-5.0, up]", calls.toString());
    }

    @Test
    public void withThreeFingersTheNextDragStartsFromWhereTheSecondFingerIsNow() {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        view.layout(0, 0, 500, 500);
        final List<String> drags = new ArrayList<>();
        view.setOnTouchListener(new GestureTouchListener(context, new GestureTouchListener.GestureCallback() {
            public boolean onDrag(GestureTouchListener l, MotionEvent e, float dx, float dy) { drags.add(dx + "," + dy); return true; }
            public boolean onDown(GestureTouchListener l, MotionEvent e) { return true; }
            public boolean onUp(GestureTouchListener l, MotionEvent e) { return true; }
            public boolean onCancel(GestureTouchListener l, MotionEvent e) { return true; }
        }));

        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 50, 50));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 100, 50));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100, 50, 1, 200, 200));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100, 50, 1, 200, 200, 2, 300, 300));
        // The drag follows pointer 0, which stays at x 100, so this move reports 0, 0 even though
        // the second finger moved.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 100, 50, 1, 220, 200, 2, 300, 300)); // the second finger moves 20 px
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP, 0, 100, 50, 1, 220, 200, 2, 300, 300));
        // Pointer 1 takes over from x 220, where it was when pointer 0 lifted, not from its down
        // at 200, so the drag is 10.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 1, 230, 200, 2, 300, 300));

        assertEquals("[50.0,0.0, 0.0,0.0, 10.0,0.0]", drags.toString());
    }
}
