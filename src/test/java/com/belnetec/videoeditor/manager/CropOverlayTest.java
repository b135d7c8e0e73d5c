/*
 * Renders a CropOverlay over a 2000 x 1600 bitmap into a 1000 x 800 screen bitmap and checks the
 * dimmed outside, the clear inside and the border by reading pixels. It then moves and resizes the
 * box with synthetic touch sequences. A size listener records every reported crop size in bitmap
 * pixels, and the list is compared as a whole at the end.
 */
package com.belnetec.videoeditor.manager;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropOverlayTest {
    /**
     * Filled by the overlay's size callback as "widthxheight" in bitmap pixels.
     */
    private final List<String> sizes = new ArrayList<>();

    /**
     * Sends DOWN and a MOVE at the start point, then a MOVE and an UP at the end point, with event
     * times 0 to 3. Each event is recycled after the overlay has handled it.
     */
    private void drag(CropOverlay overlay, float x, float y, float toX, float toY) {
        float[][] points = {{x, y}, {x, y}, {toX, toY}, {toX, toY}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            MotionEvent event = MotionEvent.obtain(0, i, actions[i], points[i][0], points[i][1], 0);
            overlay.onTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void drawsTheBoxAndMovesAndResizesItByTouch() {
        // A 2000 x 1600 bitmap shown in a 1000 x 800 view: one view pixel is two bitmap pixels.
        Bitmap picture = Bitmap.createBitmap(2000, 1600, Bitmap.Config.ARGB_8888);
        CropOverlay overlay = new CropOverlay(RuntimeEnvironment.getApplication(), picture, 800, 1000,
                (width, height) -> sizes.add(width + "x" + height));
        overlay.setAspectRatio(1f); // square box, limited by the height: 100..900 x 0..800

        Bitmap screen = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(screen));
        // Point (50, 400) lies left of the box at x 100, so it gets the 160-alpha black dim.
        assertEquals(Color.argb(160, 0, 0, 0), screen.getPixel(50, 400)); // dimmed outside
        assertEquals(0, Color.alpha(screen.getPixel(200, 200)));          // clear inside
        // OR-ing in full alpha compares the border's colour whatever alpha it was drawn with.
        assertEquals(Color.WHITE, screen.getPixel(100, 400) | 0xFF000000); // border

        drag(overlay, 500, 400, 450, 400);  // inside: moves 50 px left
        // The corner drag of 100 view px shrinks the square to 700 view px, which is 1400 x 1400
        // in bitmap pixels; setCropSize then restores 1600 x 1600.
        drag(overlay, 850, 795, 750, 795);  // bottom-right corner: keeps the ratio
        overlay.setCropSize(1f, true, -1, -1);
        // The edge drag then narrows only the width to 1400 while the height stays 1600, moving
        // the right side from 900 to 800 and leaving the left side at 100.
        drag(overlay, 900, 400, 800, 400);  // right edge (fixedRatio set): only the width

        assertEquals("[1600x1600, 1600x1600, 1600x1600, 1400x1400, 1600x1600, 1400x1600]", sizes.toString());
        assertEquals(100f, overlay.getTopLeft().x, 0f);
        assertEquals(800f, overlay.getBottomRight().x, 0f);
    }
}
