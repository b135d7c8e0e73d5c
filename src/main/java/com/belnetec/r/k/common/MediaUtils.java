/*
 * Finds audio or video tracks in a MediaExtractor by MIME prefix. It also reads an album item's
 * duration and video size with MediaMetadataRetriever. Both track selectors select the first
 * matching track and return its index, or -1 when none matches. loadMediaInfo fills the item's
 * width, height and support flag and returns its duration in milliseconds.
 */
package com.belnetec.r.k.common;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import com.belnetec.util.ScreenSize;
import com.belnetec.videoeditor.timeline.album.AlbumItem;

import java.io.IOException;

public class MediaUtils {

    public static int selectAudioTrack(MediaExtractor extractor) {
        final int trackCount = extractor.getTrackCount();
        // E.g. for tracks [video/avc, audio/mp4a-latm] the audio search selects and returns 1.
        for (int index = 0; index < trackCount; index++) {
            MediaFormat format = extractor.getTrackFormat(index);
            if (isAudioFormat(format)) {
                extractor.selectTrack(index);
                return index;
            }
        }
        return -1;
    }

    public static int selectVideoTrack(MediaExtractor extractor) {
        final int trackCount = extractor.getTrackCount();
        for (int index = 0; index < trackCount; index++) {
            MediaFormat format = extractor.getTrackFormat(index);
            if (isVideoFormat(format)) {
                extractor.selectTrack(index);
                return index;
            }
        }
        return -1;
    }


    private static boolean isVideoFormat(MediaFormat format) {
        return getMime(format).startsWith("video/");
    }

    public static long loadMediaInfo(AlbumItem albumItem) {
        long duration = 0;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // Duration is parsed before the dimensions. If the size is missing, as for audio-only
            // files, the parse throws after the duration is set, and that duration is still
            // returned; if setDataSource fails, 0 is returned.
            mediaMetadataRetriever.setDataSource(albumItem.path);
            duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            int height = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int width = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));

            albumItem.height = height;
            albumItem.width = width;
            // Media larger than the screen area (with some margin) is marked unsupported
            if (height * width > (ScreenSize.height + 100) * ScreenSize.width)
                albumItem.isSupported = false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // release sits in finally so the retriever is freed on both the success and
                // failure paths.
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    private static boolean isAudioFormat(MediaFormat format) {
        return getMime(format).startsWith("audio/");
    }

    private static String getMime(MediaFormat format) {
        return format.getString(MediaFormat.KEY_MIME);
    }
}
