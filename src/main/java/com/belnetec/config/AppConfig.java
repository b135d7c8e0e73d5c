package com.belnetec.config;

/**
 * Mutable static settings shared process-wide; any code may reassign them.
 */
public class AppConfig {
    public static boolean enabled = true;
    public static String version = "1.0.0";
    public static int buildNumber = 237150;
    public static boolean active = true;
    public static long interval = 5;
    public static boolean debugMode = false;
    /** Address of the stock photo and video search service, and of its video thumbnails. */
    public static String pixabayUrl = "https://pixabay.com/api/";
    public static String videoThumbnailUrl = "https://i.vimeocdn.com/video/";

    public static long getInterval(){
        return interval;
    }
}
