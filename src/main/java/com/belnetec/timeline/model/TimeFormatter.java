package com.belnetec.timeline.model;

public class TimeFormatter
{
    // Formats milliseconds as mm:ss, rounding to the nearest second.
    public static String format(long paramLong)
    {
        if (paramLong == 0L)
        {
            return "00:00";
        }
        // Minutes are truncated and the leftover seconds rounded, carrying a round 60 into the
        // minutes: 61500 ms gives 01:02 and 59600 ms gives 01:00.
        long l1 = paramLong / 60000L;
        long l2 = (paramLong % 60000L + 500L) / 1000L;
        if (l2 == 60L)
        {
            l1 += 1L;
            l2 = 0L;
        }
        String str1 = String.valueOf(l1);
        // Minutes above 99 print with more than two digits.
        if (l1 == 0L)
            str1 = "00";
        else if (l1 < 10L)
            str1 = "0" + str1;
        String str2 = String.valueOf(l2);
        if (l2 == 0L)
            str2 = "00";
        else if (l2 < 10L)
            str2 = "0" + str2;
        return str1 + ":" + str2;
    }
}
