/*
 * Holds four corners in the order given, read back by index 0 to 3 as Matrix3x3.quadToQuadInto
 * expects; any other index throws IndexOutOfBoundsException.
 */
package com.belnetec;

import java.util.ArrayList;
import java.util.List;

public class QuadPoints {
    private List<Point2f> points;

    public QuadPoints(Point2f origin, Point2f castTo, Point2f destination, Point2f destinationMax) {
        this.points = new ArrayList<Point2f>();
        this.points.add(origin);
        this.points.add(castTo);
        this.points.add(destination);
        this.points.add(destinationMax);
    }

    public Point2f getPoint(int pos) {
        return this.points.get(pos);
    }
}
