/*
 * Represents a time as the fraction numerator/denominator in seconds, with flag bits and a tag.
 * plus, minus and scale compute in float seconds and return a new value with denominator
 * 1,000,000, so results hold microseconds. compare checks FLAG_MIN, then FLAG_MAX, before
 * comparing values, so flagged values act as minus and plus infinity. plus and minus OR the
 * operands' flags into the result together with FLAG_MERGED. equals compares float seconds only,
 * ignoring flags and tag.
 */
package com.belnetec.timeline.model;

public class TimeValue
{
    /**
     * Each flag is a distinct bit, so flags combine with OR and are tested with AND.
     */
    public static long FLAG_MERGED;
    public static long FLAG_MIN;
    public static long FLAG_MAX;
    public static long FLAG_DEFAULT;
    /**
     * Carried by copy and TimeRange.of, but not read by compare, equals or arithmetic.
     */
    public long tag;
    public long flags;
    /**
     * The value in seconds is numerator / denominator; a zero denominator gives an infinite or NaN
     * float in every conversion.
     */
    public long numerator;
    public long denominator;

    static
    {
        FLAG_MERGED = 2L;
        FLAG_MAX = 4L;
        FLAG_MIN = 8L;
        FLAG_DEFAULT = 1L;
    }

    public static TimeValue ofSeconds(float seconds)
    {
        // 1.5 gives 1500000/1000000; the cast truncates toward zero.
        return new TimeValue((long)(seconds * 1000000.0F), 1000000L);
    }

    // FLAG_MIN values sort before everything, FLAG_MAX values after everything.
    public static int compare(TimeValue paramTimeValue1, TimeValue paramTimeValue2)
    {
        if ((paramTimeValue1.flags & FLAG_MIN) != 0L && (FLAG_MIN & paramTimeValue2.flags) != 0L)
            return 0;
        // FLAG_MIN is checked before FLAG_MAX, so a value with both flags sorts as the minimum.
        if ((paramTimeValue1.flags & FLAG_MIN) != 0L)
            return -1;
        if ((FLAG_MIN & paramTimeValue2.flags) != 0L)
            return 1;
        if ((paramTimeValue1.flags & FLAG_MAX) != 0L && (FLAG_MAX & paramTimeValue2.flags) != 0L)
            return 0;
        if ((paramTimeValue1.flags & FLAG_MAX) != 0L)
            return 1;
        if ((FLAG_MAX & paramTimeValue2.flags) != 0L)
            return -1;
        // Unflagged values compare as float seconds, so 1/2 and 500000/1000000 are equal.
        return Float.compare(paramTimeValue1.toSeconds(), paramTimeValue2.toSeconds());
    }

    public static TimeValue max(TimeValue paramTimeValue1, TimeValue paramTimeValue2)
    {
        // On a tie the second argument is returned.
        if (compare(paramTimeValue1, paramTimeValue2) == 1)
            return paramTimeValue1;
        return paramTimeValue2;
    }

    public static TimeValue min(TimeValue paramTimeValue1, TimeValue paramTimeValue2)
    {
        // Unlike max, this compares the fractions directly, so flags play no part; on a tie the
        // first argument is returned.
        if ((float)paramTimeValue1.numerator / paramTimeValue1.denominator > (float)paramTimeValue2.numerator / paramTimeValue2.denominator)
            return paramTimeValue2;
        return paramTimeValue1;
    }

    /**
     * There is no FLAG_MAX shortcut as in plus, but the ORed flags keep FLAG_MAX on the result, so
     * the difference still compares as the maximum.
     */
    public static TimeValue minus(TimeValue paramTimeValue1, TimeValue paramTimeValue2)
    {
        TimeValue localTimeValue = ofSeconds(paramTimeValue1.toSeconds() - paramTimeValue2.toSeconds());
        localTimeValue.flags = (paramTimeValue1.flags | paramTimeValue2.flags | FLAG_MERGED);
        return localTimeValue;
    }

    /**
     * 99999999 seconds over denominator 1, with FLAG_MAX replacing FLAG_DEFAULT.
     */
    public static TimeValue maxValue()
    {
        TimeValue localTimeValue = new TimeValue(0L, 1L);
        localTimeValue.numerator = 99999999L;
        localTimeValue.flags = FLAG_MAX;
        return localTimeValue;
    }

    public static TimeValue zero()
    {
        return new TimeValue(0L, 1000000L);
    }

    public TimeValue(long numerator, long denominator)
    {
        // Every new value starts with FLAG_DEFAULT and tag zero.
        this.flags = FLAG_DEFAULT;
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public TimeValue(long micros)
    {
        this(micros, 1000000L);
    }

    @Override
    public boolean equals(Object paramObject)
    {
        // maxValue() equals any unflagged value of 99999999 seconds, because flags are ignored.
        return ((paramObject instanceof TimeValue)) && (((TimeValue)paramObject).toSeconds() == toSeconds());
    }

    public static TimeValue scale(TimeValue time, float factor)
    {
        // The result has default flags whatever the input carried, and is truncated to whole
        // microseconds: 3 s times 0.5 gives 1500000/1000000.
        return new TimeValue((long)(time.toSeconds() * factor * 1000000.0F), 1000000L);
    }

    public float toMicros()
    {
        return (float)this.numerator / (float)this.denominator * 1000000.0F;
    }

    public float toMillis()
    {
        return (float)this.numerator / (float)this.denominator * 1000.0F;
    }

    public long toMicrosLong()
    {
        // The float result is truncated toward zero.
        return (long)toMicros();
    }

    public static TimeValue plus(TimeValue paramTimeValue1, TimeValue paramTimeValue2)
    {
        // A FLAG_MAX operand returns a fresh maxValue, dropping the other operand's flags and
        // FLAG_MERGED.
        if (((paramTimeValue1.flags & FLAG_MAX) != 0L) || ((paramTimeValue2.flags & FLAG_MAX) != 0L))
            return maxValue();
        TimeValue localTimeValue = ofSeconds(paramTimeValue1.toSeconds() + paramTimeValue2.toSeconds());
        localTimeValue.flags = (paramTimeValue1.flags | paramTimeValue2.flags | FLAG_MERGED);
        return localTimeValue;
    }

    public float toSeconds()
    {
        return (float)this.numerator / (float)this.denominator;
    }

    public TimeValue copy()
    {
        TimeValue localTimeValue = new TimeValue(0L, 1L);
        localTimeValue.numerator = this.numerator;
        localTimeValue.denominator = this.denominator;
        localTimeValue.flags = this.flags;
        localTimeValue.tag = this.tag;
        return localTimeValue;
    }
}
