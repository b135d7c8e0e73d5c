/*
 * Wraps a media clip as a video composition item whose time range runs from zero to the clip's
 * duration. Only animated clips open a MediaExtractor, in the constructor through initExtractor,
 * which then supplies the track format and MIME type. Other clips keep a null extractor, a null
 * format and track index -1. The extractorSkipped flag, fixed in the constructor, makes every
 * later initExtractor call on a non-animated clip succeed without opening anything.
 */
package com.belnetec.videoeditor.mediaframework.composition.items;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.belnetec.application.GLApplication;
import com.belnetec.MediaClip;
import com.belnetec.r.k.common.MediaUtils;
import com.belnetec.timeline.model.TimeRange;
import com.belnetec.timeline.model.TimeValue;
import com.belnetec.view.geometry.Point2;

public class VideoMediaItem extends MediaItem {

    private TimeValue duration; // Original duration of clip
    private boolean extractorSkipped;

    public VideoMediaItem(MediaClip mediaClip, Point2 targetSize) {
        super(ItemType.VIDEO_ITEM);

        setMediaClip(mediaClip);

        if(!mediaClip.isVideo())
            encodedPath = mediaClip.getEncodedPath();

        // Only animated clips open an extractor
        this.extractorSkipped = !mediaClip.isAnimation();

        if (mediaClip.isAnimation()) {

            if (initExtractor()) {
                format = extractor.getTrackFormat(trackIndex);
                applyFormat();
                mimeType = format.getString(MediaFormat.KEY_MIME);

                Point2 videoSize = new Point2(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT));
            }
        }
        else {
            extractor = null;
            format = null;
            trackIndex = -1;
        }

        // The clip duration is divided by 1000 to get seconds, so 2500 becomes 2.5 seconds and the
        // range spans zero to 2.5 seconds.
        duration = TimeValue.ofSeconds(mediaClip.duration / 1000f);
        timeRange = TimeRange.of(TimeValue.zero(), duration);
    }

    @Override
    public boolean initExtractor() {
        if(!this.extractorSkipped) {
            if (extractor == null) {
                super.initExtractor();

                // Initialize a media extractor for video to process (demux) it
                try {
                    android.content.Context context = GLApplication.getContext();
                    extractor = new MediaExtractor();
                    extractor.setDataSource(context, source.getUri(), null);
                    trackIndex = MediaUtils.selectVideoTrack(extractor);
                    if(trackIndex == -1)
                    {
                        valid = false;
                        extractor.release();
                        extractor = null;
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    valid = false;
                    if (extractor != null)
                        extractor.release();

                    extractor = null;
                    return false;
                }
            }
            return true;
        }

        return true;
    }

    @Override
    public void reset() {
        super.reset();
    }

    public boolean isExtractorSkipped() {
        return this.extractorSkipped;
    }
}
