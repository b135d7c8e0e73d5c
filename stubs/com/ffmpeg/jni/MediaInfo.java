package com.ffmpeg.jni;

/**
 * Stand-in for the FFmpeg JNI library's media description, which is not in the repository: only
 * the type of MediaClip's mediaInfo field, which nothing reads.
 */
public class MediaInfo {
}
