/*
 * Mutable record of one timeline item: source Uri, duration, type code, transform values, track,
 * layer, frame range and status flags. type 0 is a photo and 1 an animation; 2 and 4 count as
 * video, and 4 is also an overlay. A new clip starts visible, with trackIndex and layer at -1,
 * speed 0 and not reversed. The start and end time setters do nothing, so the frame range changes
 * only through the public fields and setCursor.
 */
package com.belnetec;

import android.graphics.Bitmap;
import android.net.Uri;

public class MediaClip {
    private Uri uri;
    public long duration;
    public Bitmap thumbnail;
    public int scale;
    public int offset;
    public float rotation;
    public int type;
    private boolean enabled;
    private boolean visible;
    private boolean completed;
    private boolean processing;
    public int trackIndex;
    public int layer;
    public int startFrame;
    public int endFrame;
    private int cursor;
    public com.ffmpeg.jni.MediaInfo mediaInfo;
    public int outputIndex;
    public boolean reverse = false;
    public double speed = 0;

    public MediaClip() {
        this.visible = true;
        this.trackIndex = -1;
        this.layer = -1;
        this.speed = 0;
        scale = 0;
        offset = 0;
    }

    /**
     * Moves endFrame with the cursor: after setCursor(120) with startFrame 20, getFrameCount gives
     * 100.
     */
    public void setCursor(int position) {
        this.endFrame = position;
        cursor = position;
    }

   public void setStartTime(long startTime)
    {

    }
 public void setEndTime(long endTime)
    {

    }

    public long getDuration() {
        return this.duration;
    }

    /**
     * Throws NullPointerException if no Uri is set; getPath returns "" instead.
     */
    public String getEncodedPath() {
        return this.uri.getEncodedPath();
    }

    public int getCursor() {
        return this.cursor;
    }

    public int getFrameCount() {
        // Not clamped, so it is negative if endFrame is below startFrame.
        return endFrame - startFrame;
    }

    public float getRotationRadians() {
        // rotation holds degrees, so 90 gives about 1.5708.
        return (float) (rotation * Math.PI / 180.0f);
    }


    public int getType() {
        return this.type;
    }

    public Uri getUri() {
        return this.uri;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public boolean isProcessing() {
        return this.processing;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isPhoto() {
        return this.type == 0;
    }

    public boolean isAnimation() {
        return this.type == 1;
    }

    public boolean isVideo() {
        // Type 4 satisfies both isVideo and isOverlay.
        return this.type == 2 || this.type == 4;
    }

    public boolean isOverlay() {
        return this.type == 4;
    }

    public void setEnabled(boolean bool) {
        this.enabled = bool;
    }

    public void setCompleted(boolean bool) {
        this.completed = bool;
    }

    public void setVisible(boolean bool) {
        this.visible = bool;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setDuration(long value) {
        this.duration = value;
    }

    public String getPath() {
        return getUri() != null ? getUri().getPath() : "";

    }

    public void setProcessing(boolean value) {
        this.processing = value;
        // Turning processing on also marks the clip completed; turning it off leaves completed
        // unchanged.
        if (value)
            this.completed = value;


    }
}
