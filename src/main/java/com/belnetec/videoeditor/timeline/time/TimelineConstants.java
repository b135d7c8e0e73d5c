/*
 * Holds the timeline's zoom levels and the frame duration as shared TimeValue constants, plus a
 * zoom sensitivity that can be changed at runtime.
 */
package com.belnetec.videoeditor.timeline.time;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.AppInfo;

/**
 * Shared time constants used by the timeline.
 */
public class TimelineConstants {

    /**
     * The default zoom level is the same value as the minimum.
     */
    public static final TimeValue ZOOM_LEVEL_DEFAULT = TimeValue.ofSeconds(0.2f);

    public static final TimeValue ZOOM_LEVEL_MIN = TimeValue.ofSeconds(0.2f);

    public static final TimeValue ZOOM_LEVEL_MID = TimeValue.ofSeconds(0.20833333f);

    public static final TimeValue ZOOM_LEVEL_FINE = TimeValue.ofSeconds(0.041666668f);

    /**
     * AppInfo.FRAME_DURATION_MS converted from milliseconds to seconds.
     */
    public static final TimeValue FRAME_DURATION =
            TimeValue.ofSeconds(AppInfo.FRAME_DURATION_MS / 1000f);

    /**
     * This field is neither final nor per-instance, so a change made anywhere is seen by every
     * reader.
     */
    public static float zoomSensitivity = 0.4f;
}
