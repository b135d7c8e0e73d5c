/*
 * Holds a time span as a start TimeValue and a duration TimeValue, with the end derived on demand
 * as start plus duration. The factories and constructors copy the incoming values' fields, so the
 * range doesn't share TimeValue objects with the caller. contains, containsInFirstHalf and
 * containsShifted all build a range and test it with TimeValue.compare, inclusive at both ends.
 * The JSON form stores start and duration as whole microseconds under "index0" and "index1".
 */
package com.belnetec.timeline.model;

import com.belnetec.videoeditor.timeline.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeRange implements JsonSerializable
{
    public TimeValue start;
    public TimeValue duration;

    /**
     * Writes into the zeroed values made by the no-arg constructor, copying all four fields, so
     * later changes to the arguments don't reach the range.
     */
    public static TimeRange of(TimeValue start, TimeValue duration)
    {
        TimeRange localTimeRange = new TimeRange();
        localTimeRange.start.numerator = start.numerator;
        localTimeRange.start.denominator = start.denominator;
        localTimeRange.start.flags = start.flags;
        localTimeRange.start.tag = start.tag;
        localTimeRange.duration.numerator = duration.numerator;
        localTimeRange.duration.denominator = duration.denominator;
        localTimeRange.duration.flags = duration.flags;
        localTimeRange.duration.tag = duration.tag;
        return localTimeRange;
    }

    public static TimeRange ofStartEnd(TimeValue start, TimeValue end)
    {
        TimeRange localTimeRange = new TimeRange();
        localTimeRange.start.numerator = start.numerator;
        localTimeRange.start.denominator = start.denominator;
        localTimeRange.start.flags = start.flags;
        localTimeRange.start.tag = start.tag;
        // minus rebuilds the duration with a microsecond denominator and ORs both operands' flags
        // with FLAG_MERGED. An end before start gives a negative duration.
        localTimeRange.duration = TimeValue.minus(end, start);
        return localTimeRange;
    }

    /**
     * Start and duration are both zero with denominator 1.
     */
    public static TimeRange empty()
    {
        return new TimeRange();
    }

    public TimeRange()
    {
        this.start = new TimeValue(0L, 1L);
        this.duration = new TimeValue(0L, 1L);
    }

    public TimeRange(TimeValue start, TimeValue duration)
    {
        this.start = start.copy();
        this.duration = duration.copy();
    }

    /**
     * Recomputed on every call. If start or duration carries FLAG_MAX, plus returns maxValue(), so
     * the range has no finite end.
     */
    public TimeValue end()
    {
        return TimeValue.plus(this.start, this.duration);
    }

    /**
     * scale gives a fresh value with default flags: a 10 s duration gives 5 s.
     */
    public TimeValue halfDuration()
    {
        return TimeValue.scale(this.duration, 0.5F);
    }

    public boolean contains(TimeValue paramTimeValue)
    {
        // Both bounds are inclusive: start 2 s, duration 3 s accepts both 2 s and 5 s.
        int i = TimeValue.compare(this.start, paramTimeValue) <= 0 ? 1 : 0;
        int j = TimeValue.compare(paramTimeValue, end()) <= 0 ? 1 : 0;
        return (i != 0) && (j != 0);
    }

    public boolean containsInFirstHalf(TimeValue paramTimeValue)
    {
        // The test covers the first half including its midpoint: start 0, duration 10 s accepts 0
        // to 5 s.
        return of(this.start, TimeValue.scale(this.duration, 0.5F)).contains(paramTimeValue);
    }

    /**
     * A shift larger than the duration leaves a negative length, and then no time passes: start 0,
     * duration 10 s, shift 12 s gives an end at -2 s.
     */
    public boolean containsShifted(TimeValue time, TimeValue shift)
    {
        // The end is pulled in by shift: start 0, duration 10 s, shift 2 s tests 0 to 8
        // s.
        return of(this.start, TimeValue.minus(this.duration, shift)).contains(time);
    }

    public boolean overlaps(TimeRange paramTimeRange)
    {
        // Ranges that only touch count as overlapping: 0 to 5 s and 5 to 8 s pass both tests.
        int i = TimeValue.compare(this.start, paramTimeRange.end()) > 0 ? 1 : 0;
        int j = TimeValue.compare(end(), paramTimeRange.start) < 0 ? 1 : 0;
        return (i == 0) && (j == 0);
    }

    public TimeRange copy()
    {
        TimeRange localTimeRange = new TimeRange();
        localTimeRange.start = this.start.copy();
        localTimeRange.duration = this.duration.copy();
        return localTimeRange;
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject localJSONObject = new JSONObject();
        try {
            // toMicrosLong goes through float, so the microseconds are rounded to float precision
            // before truncation.
            localJSONObject.put("index0", this.start.toMicrosLong());
            localJSONObject.put("index1", this.duration.toMicrosLong());
        }
        catch (JSONException localJSONException)
        {
            // On failure the exception is printed and the object is returned with whatever keys
            // were already put.
            localJSONException.printStackTrace();
        }
        return localJSONObject;
    }

    public TimeRange(JSONObject paramJSONObject)
    {
        try
        {
            // Values are read back as microseconds, so flags return to FLAG_DEFAULT and tag to
            // zero. If a key is missing or not a number, the exception is printed and that field,
            // and any after it, stays null.
            this.start = new TimeValue(paramJSONObject.getLong("index0"));
            this.duration = new TimeValue(paramJSONObject.getLong("index1"));
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
    }
}
