package com.belnetec.timeline.model;

public class TimeFormatter
{
    // Formats milliseconds as mm:ss, rounding to the nearest second.
    public static String format(long millis)
    {
        if (millis == 0L)
        {
            return "00:00";
        }
        // Minutes are truncated and the leftover seconds rounded, carrying a round 60 into the
        // minutes: 61500 ms gives 01:02 and 59600 ms gives 01:00.
        long minutes = millis / 60000L;
        long seconds = (millis % 60000L + 500L) / 1000L;
        if (seconds == 60L)
        {
            minutes += 1L;
            seconds = 0L;
        }
        String minutesText = String.valueOf(minutes);
        // Minutes above 99 print with more than two digits.
        if (minutes == 0L)
            minutesText = "00";
        else if (minutes < 10L)
            minutesText = "0" + minutesText;
        String secondsText = String.valueOf(seconds);
        if (seconds == 0L)
            secondsText = "00";
        else if (seconds < 10L)
            secondsText = "0" + secondsText;
        return minutesText + ":" + secondsText;
    }
}
