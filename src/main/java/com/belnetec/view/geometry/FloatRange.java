/*
 * Describes a float interval as min and length, with max = min + length. Kind 99 marks an
 * unbounded range: its getters report ±1e10, and contains and clamp accept any value. Every
 * bounded check is inclusive at both ends.
 */
package com.belnetec.view.geometry;

public class FloatRange
{
    public float min;
    public float length;
    public int kind;

    public static FloatRange of(float min, float length)
    {
        return new FloatRange(min, length, 0);
    }

    // Kind 99 marks a range without bounds.
    public static FloatRange unbounded()
    {
        // The stored fields alone would give max 0, since min is -1e10 and length 1e10. getMin and
        // getMax return ±1e10 instead because they check the kind first.
        return new FloatRange(-1.0E+010F, 1.0E+010F, 99);
    }

    public FloatRange()
    {
        this.min = 0.0F;
        this.length = 0.0F;
        this.kind = 0;
    }

    protected FloatRange(float min, float length, int kind)
    {
        this.min = min;
        this.length = length;
        this.kind = kind;
    }

    public float clamp(float paramFloat)
    {
        if (isUnbounded())
            return paramFloat;
        // Min 2, length 3: 7 becomes 5 and 1 becomes 2. With a negative length the lower bound
        // wins, so every value returns min.
        return Math.max(Math.min(paramFloat, getMax()), getMin());
    }

    public float getMin()
    {
        if (isUnbounded())
            return -1.0E+010F;
        return this.min;
    }

    public boolean isUnbounded()
    {
        return this.kind == 99;
    }

    public boolean contains(float paramFloat)
    {
        if (isUnbounded())
            return true;
        // A negative length contains nothing, since no value is at least min and at most a smaller
        // max.
        if ((paramFloat < this.min) || (paramFloat > this.min + this.length))
            return false;
        return true;
    }

    public float getMax()
    {
        if (isUnbounded())
            return 1.0E+010F;
        return this.min + this.length;
    }

    public FloatRange copy()
    {
        FloatRange localFloatRange = new FloatRange();
        localFloatRange.min = this.min;
        localFloatRange.length = this.length;
        localFloatRange.kind = this.kind;
        return localFloatRange;
    }
}
