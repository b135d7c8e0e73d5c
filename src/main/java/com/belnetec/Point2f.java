/*
 * Mutable float 2D point; the empty constructor leaves x and y at 0.
 */
package com.belnetec;

public class Point2f {
    public float x;
    public float y;

    public Point2f(float _x, float _y) {
        this.x = _x;
        this.y = _y;
    }

    public Point2f() {
    }
}
