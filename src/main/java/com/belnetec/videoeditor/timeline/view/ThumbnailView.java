package com.belnetec.videoeditor.timeline.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that displays a thumbnail bitmap.
 */
public class ThumbnailView extends AppCompatImageView {

    public ThumbnailView(Context context) {
        super(context);
    }

    /**
     * Binds a bitmap to the ImageView unless it is null or recycled.
     */
    public void setThumbnail(Bitmap bitmap) {
        // A null or recycled bitmap leaves the previous image shown.
        if (bitmap != null && !bitmap.isRecycled()) {
            setImageBitmap(bitmap);
        }
    }

    /**
     * Does nothing; the current image stays.
     */
    public void clear() {
    }
}
