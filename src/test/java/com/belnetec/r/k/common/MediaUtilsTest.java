/*
 * Feeds fake metadata to Robolectric's ShadowMediaMetadataRetriever and checks
 * MediaUtils.loadMediaInfo. It must return the duration, fill in width and height, and mark media
 * larger than the screen as unsupported. It must also release its retriever even when the file has
 * no video size.
 */
package com.belnetec.r.k.common;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;

import com.belnetec.videoeditor.timeline.album.AlbumItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {

    /**
     * Registers a 4000 ms duration and the given size for one path, then returns an AlbumItem with
     * only that path set, so loadMediaInfo has to fill in the rest.
     */
    private static AlbumItem video(String path, int width, int height) {
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        AlbumItem item = new AlbumItem();
        item.path = path;
        return item;
    }

    @Test
    public void mediaLargerThanTheScreenIsMarkedUnsupported() {
        AlbumItem small = video("/sdcard/small.mp4", 100, 100);
        AlbumItem large = video("/sdcard/large.mp4", 4000, 3000);
        assertEquals(4000, MediaUtils.loadMediaInfo(small));
        assertEquals(4000, MediaUtils.loadMediaInfo(large));
        assertTrue(small.isSupported);
        assertFalse(large.isSupported);
        // The size is still stored on an item that is marked unsupported.
        assertEquals(4000, large.width);
        assertEquals(3000, large.height);
    }

    /**
     * A shadow that counts release calls in a static field; the field is zeroed before use so that
     * the count covers just one loadMediaInfo call.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class CountingRetriever extends ShadowMediaMetadataRetriever {
        static int released;

        @Implementation
        protected void release() {
            released++;
        }
    }

    @Test
    @Config(shadows = CountingRetriever.class)
    public void anAudioOnlyFileStillReleasesTheRetriever() {
        // Only a duration is registered, with no width or height, as for an audio file.
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/song.m4a", METADATA_KEY_DURATION, "3000");
        AlbumItem song = new AlbumItem();
        song.path = "/sdcard/song.m4a";
        CountingRetriever.released = 0;
        assertEquals(3000, MediaUtils.loadMediaInfo(song));
        assertEquals(1, CountingRetriever.released);
    }
}
