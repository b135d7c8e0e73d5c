/*
 * Checks that ThumbnailView keeps showing its last usable bitmap when later given a recycled
 * bitmap or null.
 */
package com.belnetec.videoeditor.timeline.view;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailViewTest {

    @Test
    public void showsABitmapAndKeepsItForNullOrRecycledOnes() {
        ThumbnailView view = new ThumbnailView(RuntimeEnvironment.getApplication());
        Bitmap shown = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap recycled = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Recycling frees the bitmap's pixels so it can no longer be drawn; the view is expected
        // to ignore it.
        recycled.recycle();
        view.setThumbnail(shown);
        view.setThumbnail(recycled);
        view.setThumbnail(null);
        assertSame(shown, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}
