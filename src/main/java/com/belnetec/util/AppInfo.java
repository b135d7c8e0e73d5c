package com.belnetec.util;

/**
 * App-wide constants and device facts.
 */
public class AppInfo {
    /** Duration of one video frame at 30 frames per second. */
    public static final long FRAME_DURATION_MS = 33;
}
