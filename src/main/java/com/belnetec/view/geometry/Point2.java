/*
 * Holds a mutable two-dimensional point with float coordinates, built from ints or floats and
 * copied by value.
 */
package com.belnetec.view.geometry;

public class Point2
{
    public float x;
    public float y;

    /**
     * Ints beyond ±16,777,216 may not convert exactly to float.
     */
    public static Point2 of(int paramInt1, int paramInt2)
    {
        return new Point2(paramInt1, paramInt2);
    }

    public static Point2 of(float paramFloat1, float paramFloat2)
    {
        return new Point2(paramFloat1, paramFloat2);
    }

    public Point2(float paramFloat1, float paramFloat2)
    {
        this.x = paramFloat1;
        this.y = paramFloat2;
    }

    public Point2(int paramInt1, int paramInt2)
    {
        this.x = paramInt1;
        this.y = paramInt2;
    }

    public Point2 copy()
    {
        // The copy is independent: changing it doesn't change this point.
        return new Point2(this.x, this.y);
    }
}
