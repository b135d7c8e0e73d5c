/*
 * Checks FloatRange clamping and containment for a bounded range and an unbounded one.
 */
package com.belnetec.view.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FloatRangeTest {

    @Test
    public void clampsAndContainsWithinBoundsUnlessUnbounded() {
        // The assertions expect of(2, 8) to span 2 to 10, so its second argument acts as a length.
        FloatRange range = FloatRange.of(2f, 8f);
        assertEquals(10f, range.clamp(12f), 0f);
        assertEquals(2f, range.clamp(-3f), 0f);
        assertTrue(range.contains(10f));
        assertFalse(range.contains(10.5f));

        // The unbounded copy passes -5e20 and 1e20 through even though getMax reports 1e10.
        FloatRange unbounded = FloatRange.unbounded().copy();
        assertEquals(-5e20f, unbounded.clamp(-5e20f), 0f);
        assertTrue(unbounded.contains(1e20f));
        assertEquals(1e10f, unbounded.getMax(), 0f);
    }
}
