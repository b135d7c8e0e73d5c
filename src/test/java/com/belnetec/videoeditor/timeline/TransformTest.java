/*
 * Checks that Transform survives a round trip through JSON. It also checks that loading stops at
 * the first missing key, so fields read after that key keep their defaults.
 */
package com.belnetec.videoeditor.timeline;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransformTest {

    @Test
    public void jsonRoundTripAndStopAtMissingKey() throws Exception {
        Transform t = new Transform();
        t.scale = 1.5f;
        t.rotate = 90f;
        t.translateX = 0.25f;
        t.translateY = -0.5f;
        t.aspect = 0.75f;
        Transform back = new Transform(t.toJson());
        assertEquals(1.5f, back.scale, 0f);
        assertEquals(90f, back.rotate, 0f);
        assertEquals(0.25f, back.translateX, 0f);
        assertEquals(-0.5f, back.translateY, 0f);
        assertEquals(0.75f, back.aspect, 0f);

        JSONObject partial = t.toJson();
        // rotate is read before translatex and keeps 90. translateY and aspect come after it and
        // stay at their defaults of 0 and 1.
        partial.remove("translatex");
        Transform cut = new Transform(partial);
        assertEquals(90f, cut.rotate, 0f);
        assertEquals(0f, cut.translateY, 0f);
        assertEquals(1f, cut.aspect, 0f);
    }
}
