/*
 * Immutable 3x3 float matrix used to build projective maps between quadrilaterals. squareToQuad
 * maps the unit square's corners (0,0), (1,0), (1,1), (0,1) onto four given points, and
 * quadToSquare inverts that map. quadToQuad chains the two so each corner of the first quad goes
 * through the square to the matching corner of the second. quadToQuadInto copies the result
 * row-major into a float array. invert returns the adjugate, not the true inverse; a projective
 * map is unchanged by scaling its matrix, so the adjugate serves as an inverse here.
 */
package com.belnetec;

public final class Matrix3x3 {
    public final float m00;
    public final float m01;
    public final float m02;
    public final float m10;
    public final float m11;
    public final float m12;
    public final float m20;
    public final float m21;
    public final float m22;

    /**
     * Arguments are taken in row-major order: the second goes to m01 and the fourth to m10,
     * whatever the parameter names suggest. invert and multiply rely on this order.
     */
    public Matrix3x3(float _m00, float _m10, float _m20, float _m01, float _m11, float _m21, float _m02, float _m12, float _m22) {
        this.m00 = _m00;
        this.m01 = _m10;
        this.m02 = _m20;
        this.m10 = _m01;
        this.m11 = _m11;
        this.m12 = _m21;
        this.m20 = _m02;
        this.m21 = _m12;
        this.m22 = _m22;
    }

    /**
     * Each entry is a signed 2x2 cofactor placed transposed, so the result equals the determinant
     * times the inverse. A singular matrix gives no error.
     */
    Matrix3x3 invert() {
        return new Matrix3x3((this.m11 * this.m22) - (this.m21 * this.m12)
                , (this.m21 * this.m02) - (this.m01 * this.m22)
                , (this.m01 * this.m12) - (this.m11 * this.m02)
                , (this.m20 * this.m12) - (this.m10 * this.m22)
                , (this.m00 * this.m22) - (this.m02 * this.m20)
                , (this.m02 * this.m10) - (this.m00 * this.m12)
                , (this.m10 * this.m21) - (this.m20 * this.m11)
                , (this.m20 * this.m01) - (this.m00 * this.m21)
                , (this.m00 * this.m11) - (this.m01 * this.m10));
    }

    Matrix3x3 multiply(Matrix3x3 rhs) {
        return new Matrix3x3((this.m00 * rhs.m00) + (this.m01 * rhs.m10) + (this.m02 * rhs.m20)
                , (this.m00 * rhs.m01) + (this.m01 * rhs.m11) + (this.m02 * rhs.m21)
                , (this.m00 * rhs.m02) + (this.m01 * rhs.m12) + (this.m02 * rhs.m22)
                , (this.m10 * rhs.m00) + (this.m11 * rhs.m10) + (this.m12 * rhs.m20)
                , (this.m10 * rhs.m01) + (this.m11 * rhs.m11) + (this.m12 * rhs.m21)
                , (this.m10 * rhs.m02) + (this.m11 * rhs.m12) + (this.m12 * rhs.m22)
                , (this.m20 * rhs.m00) + (this.m21 * rhs.m10) + (this.m22 * rhs.m20)
                , (this.m20 * rhs.m01) + (this.m21 * rhs.m11) + (this.m22 * rhs.m21)
                , (this.m20 * rhs.m02) + (this.m21 * rhs.m12) + (this.m22 * rhs.m22));
    }

    /**
     * data must hold at least nine floats and each QuadPoints four points. Corner i of p1 maps to
     * corner i of p2.
     */
    public static void quadToQuadInto(QuadPoints p1, QuadPoints p2, float[] data) {
        Matrix3x3 matrix = quadToQuad(p1.getPoint(0).x, p1.getPoint(0).y, p1.getPoint(1).x, p1.getPoint(1).y, p1.getPoint(2).x, p1.getPoint(2).y, p1.getPoint(3).x, p1.getPoint(3).y, p2.getPoint(0).x, p2.getPoint(0).y, p2.getPoint(1).x, p2.getPoint(1).y, p2.getPoint(2).x, p2.getPoint(2).y, p2.getPoint(3).x, p2.getPoint(3).y);
        data[0] = matrix.m00;
        data[1] = matrix.m01;
        data[2] = matrix.m02;
        data[3] = matrix.m10;
        data[4] = matrix.m11;
        data[5] = matrix.m12;
        data[6] = matrix.m20;
        data[7] = matrix.m21;
        data[8] = matrix.m22;
    }

    public static Matrix3x3 quadToQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3) {
        // quadToSquare acts first and squareToQuad second, because in a product acting on column
        // vectors the right factor applies first.
        return squareToQuad(u0, v0, u1, v1, u2, v2, u3, v3).multiply(quadToSquare(x0, y0, x1, y1, x2, y2, x3, y3));
    }

    public static Matrix3x3 quadToSquare(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        return squareToQuad(x0, y0, x1, y1, x2, y2, x3, y3).invert();
    }

    public static Matrix3x3 squareToQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
        // dx1 and dx2 are edges from corner 2 to corners 1 and 3; their cross product forms the
        // denominator below.
        float dx1 = x1 - x2;
        float dy1 = y1 - y2;
        float precombinedx = x0 - x1 + x2 - x3;
        float precombinedy = y0 - y1 + y2 - y3;
        // The quad is a parallelogram, so the mapping is affine.
        if (precombinedx == 0.0f && precombinedy == 0.0f) {
            // For the unit square itself this gives the identity: x1 - x0 = 1, x2 - x1 = 0, x0 =
            // 0, and likewise for y.
            return new Matrix3x3(x1 - x0, x2 - x1, x0, y1 - y0, y2 - y1, y0, 0.0f, 0.0f, 1.0f);
        }
        float dx2 = x3 - x2;
        float dy2 = y3 - y2;
        // Zero when corners 1, 2 and 3 are collinear. Float division then yields infinite or NaN
        // entries instead of throwing.
        float denominator = (dx1 * dy2) - (dx2 * dy1);
        float m20 = ((dy2 * precombinedx) - (dx2 * precombinedy)) / denominator;
        float m21 = ((dx1 * precombinedy) - (precombinedx * dy1)) / denominator;
        // The corners still map exactly: (1,0) gives x = (x1 - x0 + m20 * x1 + x0) / (m20 + 1) =
        // x1.
        return new Matrix3x3((x1 - x0) + (m20 * x1), (x3 - x0) + (x3 * m21), x0, (y1 - y0) + (y1 * m20), (y3 - y0) + (y3 * m21), y0, m20, m21, 1.0f);
    }
}
