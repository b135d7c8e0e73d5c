/*
 * Checks that quadToQuadInto writes a 3x3 projective matrix, row by row, that sends each corner of
 * one quad to the matching corner of the other.
 */
package com.belnetec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Matrix3x3Test {

    @Test
    public void mapsEachCornerOfOneQuadOntoTheOther() {
        Point2f[] from = {new Point2f(0f, 0f), new Point2f(4f, 0f), new Point2f(4f, 3f), new Point2f(0f, 3f)};
        Point2f[] to = {new Point2f(1f, 1f), new Point2f(6f, 2f), new Point2f(5f, 7f), new Point2f(0f, 4f)};
        float[] m = new float[9];
        Matrix3x3.quadToQuadInto(new QuadPoints(from[0], from[1], from[2], from[3]),
                new QuadPoints(to[0], to[1], to[2], to[3]), m);
        for (int i = 0; i < 4; i++) {
            float x = from[i].x;
            float y = from[i].y;
            // Homogeneous divide: e.g. corner (4, 0) must land on (6, 2), within 1e-4, after x and
            // y are divided by w.
            float w = m[6] * x + m[7] * y + m[8];
            assertEquals(to[i].x, (m[0] * x + m[1] * y + m[2]) / w, 1e-4f);
            assertEquals(to[i].y, (m[3] * x + m[4] * y + m[5]) / w, 1e-4f);
        }
    }
}
