/*
 * Holds a mutable float point, used by ViewCoordinates as both the input and the output of
 * mapPoint.
 */
package com.belnetec.view.geometry;

public class Point2F
{
    public float x;
    public float y;

    public Point2F(float paramFloat1, float paramFloat2)
    {
        this.x = paramFloat1;
        this.y = paramFloat2;
    }

    public static Point2F zero()
    {
        return new Point2F(0.0F, 0.0F);
    }

    public static Point2F of(float paramFloat1, float paramFloat2)
    {
        return new Point2F(paramFloat1, paramFloat2);
    }
}
