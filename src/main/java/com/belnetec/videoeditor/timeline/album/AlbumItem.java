/*
 * Holds one media entry's file metadata together with its editing state (trim start, speed,
 * selection and visibility); TimeComparator sorts items newest first.
 */
package com.belnetec.videoeditor.timeline.album;

import java.util.Comparator;

public class AlbumItem {
    public String path;
    public long timestamp;
    public String mimeType;
    public int duration;
    public int rotation;
    public String title;
    public long dateAdded;
    public int height;
    public int width;

    public long trimStart = -1;
    public int speed = 1;
    public boolean selected;
    public boolean visible = true;
    public boolean isSupported = true;

    public static class TimeComparator implements Comparator<AlbumItem> {
        @Override
        public int compare(AlbumItem lhs, AlbumItem rhs) {
            // Returns 1 when rhs has the larger timestamp, so sorting puts later items first;
            // comparing rather than subtracting the longs cannot overflow.
            return rhs.timestamp == lhs.timestamp ? 0 : rhs.timestamp > lhs.timestamp ? 1 : -1;
        }
    }
}
