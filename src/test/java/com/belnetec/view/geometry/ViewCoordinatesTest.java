/*
 * Checks that ViewCoordinates.mapPoint maps between views through their common parent, taking a
 * scaled source view and a scrolled parent into account, and that views in different hierarchies
 * give false and leave the output point as it was.
 */
package com.belnetec.view.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewCoordinatesTest {

    @Test
    public void mapsBetweenSiblingsThroughTheirParent() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        View a = new View(context), b = new View(context);
        root.addView(a);
        root.addView(b);
        root.layout(0, 0, 500, 500);
        a.layout(10, 20, 50, 60);
        a.setScaleX(2f); // around its centre, so a's left edge sits 20 px further left
        b.layout(100, 0, 200, 100);

        Point2F out = Point2F.zero();
        // Trace: a is 40 px wide with its pivot at 20, so local x 0 becomes 20 + (0 - 20) × 2 =
        // -20, then 10 - 20 = -10 in root and -10 - 100 = -110 in b; y is 20 + 5 = 25.
        assertTrue(ViewCoordinates.mapPoint(a, b, Point2F.of(0, 5), out));
        assertEquals(-110f, out.x, 1e-4);
        assertEquals(25f, out.y, 1e-4);

        Point2F untouched = Point2F.of(7, 7);
        // A new, unattached view shares no parent with a, so mapping fails and out is not written.
        assertFalse(ViewCoordinates.mapPoint(a, new View(context), Point2F.of(0, 5), untouched));
        assertEquals(7f, untouched.x, 0f);
    }

    @Test
    public void aScrolledParentShiftsThePoint() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context), list = new FrameLayout(context);
        View item = new View(context);
        list.addView(item);
        root.addView(list);
        root.layout(0, 0, 500, 500);
        list.layout(0, 50, 500, 500);
        item.layout(0, 200, 500, 300);
        list.scrollTo(0, 150);

        Point2F out = Point2F.zero();
        assertTrue(ViewCoordinates.mapPoint(item, root, Point2F.of(10, 10), out));
        assertEquals(10f, out.x, 1e-4);
        assertEquals(110f, out.y, 1e-4); // 50 + 200 - 150 + 10
    }
}
