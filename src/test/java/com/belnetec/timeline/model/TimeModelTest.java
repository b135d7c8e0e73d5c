/*
 * Checks the timeline's time model: TimeValue arithmetic and ordering with the MIN and MAX flags,
 * TimeRange containment, overlap and JSON round trips, and TimeFormatter's minute and second text.
 * Each test builds values with the s helper or from raw microseconds and asserts on the results.
 */
package com.belnetec.timeline.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeModelTest {

    /**
     * Shorthand for TimeValue.ofSeconds, so s(1.5f) is 1,500,000 microseconds.
     */
    private static TimeValue s(float seconds) {
        return TimeValue.ofSeconds(seconds);
    }

    @Test
    public void timeValuesAddSubtractAndOrder() {
        TimeValue a = s(1.5f);
        // The raw constructor takes microseconds, so this is 0.5 s: plus gives 2,000,000, minus
        // gives 1 s (1000 ms), and scaling 1.5 s by 0.5 gives 750,000.
        TimeValue b = new TimeValue(500000L);
        assertEquals(2000000L, TimeValue.plus(a, b).toMicrosLong());
        assertEquals(1000f, TimeValue.minus(a, b).toMillis(), 0.01f);
        assertEquals(750000L, TimeValue.scale(a, 0.5f).toMicrosLong());
        // max and min hand back one of their arguments, not a new value.
        assertSame(a, TimeValue.max(a, b));
        assertSame(b, TimeValue.min(a, b));
        // MAX and MIN flags order before the numbers; adding to MAX stays MAX.
        assertEquals(-1, TimeValue.compare(s(1e9f), TimeValue.maxValue()));
        // A zero value carrying FLAG_MIN still sorts below -5 s, so the flag decides before the
        // number does.
        TimeValue min = TimeValue.zero();
        min.flags = TimeValue.FLAG_MIN;
        assertEquals(-1, TimeValue.compare(min, s(-5f)));
        // Adding to MAX gives a value that still sorts above 1e9 s.
        assertEquals(1, TimeValue.compare(TimeValue.plus(a, TimeValue.maxValue()), s(1e9f)));
    }

    @Test
    public void rangesContainOverlapAndRoundTripJson() {
        // ofStartEnd from 2 s to 5 s stores a duration of 3 s, and end() adds it back to 5 s.
        TimeRange r = TimeRange.ofStartEnd(s(2f), s(5f));
        assertEquals(3f, r.duration.toSeconds(), 0f);
        assertEquals(5f, r.end().toSeconds(), 0f);
        // Both ends count as inside the range.
        assertTrue(r.contains(s(2f)) && r.contains(s(5f)));
        assertFalse(r.contains(s(5.5f)) || r.contains(s(1.9f)));
        // The first half of 2..5 ends at 3.5 s, so 3 s is in it and 4 s is not.
        assertTrue(r.containsInFirstHalf(s(3f)));
        assertFalse(r.containsInFirstHalf(s(4f)));
        // With a 1 s shift, 4 s still counts but 4.5 s does not.
        assertTrue(r.containsShifted(s(4f), s(1f)));
        assertFalse(r.containsShifted(s(4.5f), s(1f)));
        // A range that starts exactly at this one's end (5 s) overlaps it; one starting at 5.5 s
        // does not.
        assertTrue(r.overlaps(TimeRange.of(s(5f), s(1f))));
        assertFalse(r.overlaps(TimeRange.of(s(5.5f), s(1f))));

        // The JSON form keeps start and duration exactly, in microseconds.
        TimeRange back = new TimeRange(r.toJson());
        assertEquals(2000000L, back.start.toMicrosLong());
        assertEquals(3000000L, back.duration.toMicrosLong());
    }

    @Test
    public void formatsMinutesAndRoundedSeconds() {
        // Input is in milliseconds and seconds are rounded: 4600 gives 00:05, 59600 carries into
        // 01:00, and 119500 rounds the half up to 02:00.
        assertEquals("00:00", TimeFormatter.format(0L));
        assertEquals("00:05", TimeFormatter.format(4600L));
        assertEquals("01:02", TimeFormatter.format(61500L));
        assertEquals("12:00", TimeFormatter.format(720000L));
        assertEquals("01:00", TimeFormatter.format(59600L));
        assertEquals("02:00", TimeFormatter.format(119500L));
    }
}
