/*
 * Stateless static helpers that turn timeline models (EffectInstance, ItemClip, EffectItem) into
 * VideoMediaItem or AudioMediaItem objects. Each create method returns null for null input,
 * constructs the item from the model's media source or path, then hands it to the matching apply
 * method, which copies speed, source range and display range onto it. The apply methods can also
 * be called alone to refresh an existing item, and they do nothing when either argument is null.
 * The audio create methods for ItemClip and EffectInstance build an item only when the model
 * reports isVideo, and return null otherwise.
 */
package com.belnetec.videoeditor.timeline.time;

import com.belnetec.view.geometry.Point2;
import com.belnetec.timeline.model.TimeRange;
import com.belnetec.timeline.model.TimeValue;
import com.belnetec.videoeditor.mediaframework.composition.items.AudioMediaItem;
import com.belnetec.videoeditor.mediaframework.composition.items.VideoMediaItem;
import com.belnetec.videoeditor.timeline.clip.ItemClip;
import com.belnetec.videoeditor.timeline.effect2.EffectInstance;
import com.belnetec.videoeditor.timeline.model.effect.EffectItem;

public class MediaItemFactory {

    /**
     * The point goes to the VideoMediaItem constructor unchanged; the three timing values are then
     * copied by applyTimelineItemProps.
     */
    public static VideoMediaItem createMediaItem(EffectInstance timelineItem, Point2 point) {
        if (timelineItem == null) {
            return null;
        }

        VideoMediaItem item = new VideoMediaItem(timelineItem.getMediaSource(), point);
        applyTimelineItemProps(item, timelineItem);
        return item;
    }

    public static void applyTimelineItemProps(VideoMediaItem item, EffectInstance timelineItem) {
        if (item == null || timelineItem == null) {
            return;
        }

        item.setDisplayRange(timelineItem.getDisplayRange());
        item.setSpeed(timelineItem.getSpeed());
        item.setSourceRange(timelineItem.getSourceRange());
    }

    public static VideoMediaItem createMediaItemFromClip(ItemClip itemClip, Point2 point) {
        if (itemClip == null) {
            return null;
        }

        VideoMediaItem item = new VideoMediaItem(itemClip.getMediaSource(), point);
        applyItemClipProps(item, itemClip);
        return item;
    }

    /**
     * The display range is copied for every clip, while speed and source range depend on the clip
     * kind; a clip that is neither video, image nor text keeps whatever speed and source range the
     * item already had.
     */
    public static void applyItemClipProps(VideoMediaItem item, ItemClip itemClip) {
        if (item == null || itemClip == null) {
            return;
        }

        item.setDisplayRange(itemClip.getDisplayRange());
        if (itemClip.isVideo()) {
            item.setSpeed(itemClip.getSpeed());
            item.setSourceRange(itemClip.getSourceRange());
        } else if (itemClip.isImage()) {
            // Image clips play at speed 1 over a source range that starts at zero and lasts the
            // clip's duration, so a 5 s image gets a source range of 0 to 5 s.
            item.setSpeed(1.f);
            item.setSourceRange(TimeRange.of(TimeValue.zero(), itemClip.getDuration()));
        } else if (itemClip.isText()) {
            item.setSpeed(1.0f);
            item.setSourceRange(TimeRange.of(TimeValue.zero(), itemClip.getDuration()));
        }
    }

    /**
     * Returns null if path, sourceTime or displayTime is null. displayTime becomes the display range.
     */
    public static AudioMediaItem createPlaybackItem(String path, float speed, TimeRange sourceTime, TimeRange displayTime) {

        // speed is applied as given, without any range check.
        if (path == null || sourceTime == null || displayTime == null) {
            return null;
        }

        AudioMediaItem item = new AudioMediaItem(path);
        item.setSpeed(speed);
        item.setSourceRange(sourceTime);
        item.setDisplayRange(displayTime);

        return item;
    }


    public static AudioMediaItem createItemFromClip(ItemClip itemClip) {
        if (itemClip == null) {
            return null;
        }

        // item stays null unless the clip is video, so image and text clips yield no audio item.
        AudioMediaItem item = null;
        if (itemClip.isVideo()) {
            // A video clip must have a media source here, since its id is read without a null
            // check.
            item = new AudioMediaItem(itemClip.getPath(), itemClip.getMediaSource().id);
            applyClipProps(item, itemClip);
        }
        return item;
    }

    public static AudioMediaItem createItemFromTimelineClip(EffectInstance timelineClip) {
        if (timelineClip == null) {
            return null;
        }

        AudioMediaItem item = null;
        if (timelineClip.isVideo()) {
            item = new AudioMediaItem(timelineClip.getMediaSource().getPath(), timelineClip.getMediaSource().id);
            applyTimelineProps(item, timelineClip);
        }
        return item;
    }

    public static void applyTimelineProps(AudioMediaItem item, EffectInstance timelineClip) {
        if (item == null || timelineClip == null) {
            return;
        }
        // Non-video instances leave the item untouched.
        if (timelineClip.isVideo()) {
            item.setSpeed(timelineClip.getSpeed());
            item.setSourceRange(timelineClip.getSourceRange());
            item.setDisplayRange(timelineClip.getDisplayRange());
        }
    }

    public static void applyClipProps(AudioMediaItem item, ItemClip itemClip) {
        if (item == null || itemClip == null) {
            return;
        }

        if (itemClip.isVideo()) {
            item.setSpeed(itemClip.getSpeed());
            item.setSourceRange(itemClip.getSourceRange());
            item.setDisplayRange(itemClip.getDisplayRange());
        }
    }

    public static AudioMediaItem createItemFromEffect(EffectItem effectItem) {
        if (effectItem == null) {
            return null;
        }

        AudioMediaItem item = new AudioMediaItem(effectItem.getPath(), effectItem.getMediaSource().id);
        applyEffectProps(item, effectItem);
        return item;
    }

    public static void applyEffectProps(AudioMediaItem item, EffectItem effectItem) {
        if (item == null || effectItem == null) {
            return;
        }
        // Effect audio is always set to speed 1; only the two ranges come from the effect.
        item.setSpeed(1.f);
        item.setDisplayRange(effectItem.getDisplayRange());
        item.setSourceRange(effectItem.getSourceRange());
    }
}
