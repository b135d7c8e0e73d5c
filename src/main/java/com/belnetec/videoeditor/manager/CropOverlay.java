/*
 * Draws a crop rectangle over a view, with the area outside it shaded, a rule-of-thirds grid, a
 * border and corner handles, and lets touch drags resize or move it. setCropSize (or
 * setAspectRatio) must run first to set a positive aspect ratio and build cropRect; until then
 * draw paints nothing and touches do nothing. During a drag, getHandleAt picks the handle once at
 * touch-down, resizeRect offsets that handle's edges by each finger delta, and clampRect rejects
 * results that are too small or leave the view. After every move step the listener receives the
 * crop size scaled to bitmap pixels.
 */
package com.belnetec.videoeditor.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.belnetec.util.AppInfo;
import com.belnetec.util.DrawUtils;

public class CropOverlay {

    /**
     * Half-width of each corner's touch square and the distance tolerance for edge handles. The
     * constructor overwrites it with 8% of the screen width, and because it is static that value
     * is shared by every instance.
     */
    private static float minSize = 40;

    private final float handleOffset;
    private final float handleVerticalOffset;
    private final float handleSize;
    private static final float baseWidth = DrawUtils.getBaseWidth();
    private static final float baseHeight = DrawUtils.getBaseHeight();

    /**
     * Built from DrawUtils base sizes and converted from dp to pixels in the constructor to give
     * handleOffset.
     */
    private static final float minOffset = -baseHeight/2f+baseWidth/2f;
    /**
     * Converted from dp in the constructor to give handleVerticalOffset.
     */
    private static final float maxOffset = baseWidth/2f+minOffset;

    private RectF cropRect;
    private Paint outsidePaint;
    private boolean fixedRatio;
    private Paint gridPaint;
    private Paint handlePaint;
    private Paint borderPaint;
    private Bitmap bitmap;
    private int viewWidth = -1;
    private int viewHeight = -1;
    /**
     * Width divided by height of the crop box; 0 means not set yet, which disables both draw and
     * onTouchEvent.
     */
    private float aspectRatio = 0;
    /**
     * Fraction of the limiting view dimension that the initial box fills; at 1 the box spans the
     * whole view on that axis.
     */
    private float scale = 1;

    private OnSizeChangedListener sizeListener;

    public interface OnSizeChangedListener {
        void onSizeChanged(int width, int height);
    }

    /**
     * The only constructor that stores a listener, so overlays built with the other one never
     * report size changes.
     */
    public CropOverlay(Context context, Bitmap bitmap, int viewHeight, int viewWidth, OnSizeChangedListener sizeListener) {
        this(context, bitmap, viewHeight, viewWidth, minSize);
        this.sizeListener =sizeListener;
    }

    public CropOverlay(Context context, Bitmap bitmap, int viewHeight, int viewWidth, float minSize) {
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
        // Touch tolerance around the handles scales with the screen width
        this.minSize = (AppInfo.getScreenWidth(context)*0.08f);
        outsidePaint = DrawUtils.getOutsidePaint();
        gridPaint = DrawUtils.getGridPaint();
        handlePaint = DrawUtils.getHandlePaint(context);
        borderPaint = DrawUtils.getBorderPaint(context);
        this.bitmap = bitmap;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // applyDimension multiplies dp by the display density, so at density 2 the 20 dp
        // handleSize below becomes 40 px.
        handleOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minOffset, displayMetrics);
        handleVerticalOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxOffset, displayMetrics);
        handleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
    }
    /**
     * True when a box as wide as the scaled view would be shorter than the view, so width is the
     * binding side. Example: view 1000x1500, ratio 1, scale 1 gives 1000/1 = 1000 < 1500, so width
     * limits. With aspectRatio 0 the float division gives infinity and the result is false.
     */
    private boolean isWidthLimited() {
        return this.viewWidth*scale / this.aspectRatio < this.viewHeight;
    }

    private void drawGrid(Canvas canvas) {
        float mx = this.cropRect.width()/3f;
        canvas.drawLine(this.cropRect.left+mx, this.cropRect.top, this.cropRect.left+mx, this.cropRect.bottom, gridPaint);
        canvas.drawLine(this.cropRect.right-mx, this.cropRect.top, this.cropRect.right-mx, this.cropRect.bottom, gridPaint);

        float my = this.cropRect.height()/3f;
        canvas.drawLine(this.cropRect.left, this.cropRect.top+my, this.cropRect.right, this.cropRect.top+my, gridPaint);
        canvas.drawLine(this.cropRect.left, this.cropRect.bottom-my, this.cropRect.right, this.cropRect.bottom-my, gridPaint);
    }

    /**
     * Shading goes first so that the grid, border and handles are drawn on top of it.
     */
    public void draw(Canvas canvas) {
        if (aspectRatio > 0 && this.cropRect != null ) {
            drawOutside(canvas);
            drawGrid(canvas);
            canvas.drawRect(this.cropRect, this.borderPaint);
            drawHandles(canvas);
        }
    }

    /**
     * Returns a new point in view coordinates, or null while no crop rect exists.
     */
    public PointF getTopLeft() {
       return this.cropRect!=null ? new PointF(cropRect.left, cropRect.top): null;
    }

    public PointF getBottomRight() {
        return this.cropRect!=null? new PointF(cropRect.right, cropRect.bottom): null;
    }

    /**
     * Each corner is an L: a vertical stroke at handleOffset from the side, running from
     * handleVerticalOffset beyond the corner to handleSize inside it, and a horizontal stroke
     * handleSize long on a line at handleOffset from the edge. With fixedRatio, edge bars
     * 2*handleSize long are also drawn, centred on the edge midpoints.
     */
    private void drawHandles(Canvas canvas) {
        float left = cropRect.left;
        float top = cropRect.top;
        float right = cropRect.right;
        float bottom = cropRect.bottom;
        //top left
        canvas.drawLine(left - handleOffset, top - handleVerticalOffset, left - handleOffset, top + handleSize, handlePaint);
        canvas.drawLine(left, top - handleOffset, left + handleSize, top - handleOffset, handlePaint);
        if (fixedRatio) {
            canvas.drawLine((left + right) / 2f - handleSize, top - handleOffset, (left + right) / 2f + handleSize, top - handleOffset, handlePaint);
        }

        //top right
        canvas.drawLine(right + handleOffset, top - handleVerticalOffset, right + handleOffset, top + handleSize, handlePaint);
        canvas.drawLine(right, top - handleOffset, right - handleSize, top - handleOffset, handlePaint);
        if (fixedRatio) {
            canvas.drawLine(right + handleOffset, (top + bottom) / 2f - handleSize, right + handleOffset, (top + bottom) / 2f + handleSize, handlePaint);
        }
        //bottom left
        canvas.drawLine(left - handleOffset, bottom + handleVerticalOffset, left - handleOffset, bottom - handleSize, handlePaint);
        canvas.drawLine(left, bottom + handleOffset, left + handleSize, bottom + handleOffset, handlePaint);
        if (fixedRatio) {
            canvas.drawLine((left + right) / 2f - handleSize, bottom + handleOffset, (left + right) / 2f + handleSize, bottom + handleOffset, handlePaint);
        }

        //bottom right
        canvas.drawLine(right + handleOffset, bottom + handleVerticalOffset, right + handleOffset, bottom - handleSize, handlePaint);
        canvas.drawLine(right, bottom + handleOffset, right - handleSize, bottom + handleOffset, handlePaint);
        if (fixedRatio) {
            canvas.drawLine(left - handleOffset, (top + bottom) / 2f - handleSize, left - handleOffset, (top + bottom) / 2f + handleSize, handlePaint);
        }
    }

    /**
     * The side strips span only from top to bottom, so the four rects tile the outside area
     * without painting the corners twice.
     */
    private void drawOutside(Canvas canvas) {
        //top
        canvas.drawRect(0f, 0f, viewWidth, cropRect.top, outsidePaint);
        //bottom
        canvas.drawRect(0f, cropRect.bottom, viewWidth, viewHeight, outsidePaint);
        //left
        canvas.drawRect(0f, cropRect.top, cropRect.left, cropRect.bottom, outsidePaint);
        //right
        canvas.drawRect(cropRect.right, cropRect.top, viewWidth, cropRect.bottom, outsidePaint);
    }

    /**
     * Chosen on ACTION_DOWN and kept for every move of the same gesture.
     */
    int activeHandle = HANDLE_NONE;
    /**
     * -1 in lastTouchX means no previous move position; lastTouchY is read only when lastTouchX is
     * set.
     */
    float lastTouchX = -1, lastTouchY = -1;

    // "Constants" ==============================================================
    private static final int HANDLE_NONE = -1;
    private static final int HANDLE_TOP_LEFT = 1;
    private static final int HANDLE_TOP_RIGHT = 2;
    private static final int HANDLE_BOTTOM_RIGHT = 3;
    private static final int HANDLE_BOTTOM_LEFT = 4;
    private static final int HANDLE_TOP = 5;
    private static final int HANDLE_RIGHT = 6;
    private static final int HANDLE_BOTTOM = 7;
    private static final int HANDLE_LEFT = 8;
    private static final int HANDLE_MOVE = 9;

    /**
     * Always returns true, so the view keeps receiving the gesture's later events.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (aspectRatio > 0d) {
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    activeHandle = getHandleAt(x, y, cropRect);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastTouchX = -1;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Resize the cropping rect based on touch
                    if (lastTouchX != -1) {
                        float dx = x - lastTouchX;
                        float dy = y - lastTouchY;

                        cropRect = resizeRect(activeHandle, dx, dy, cropRect);
                    }
                    // Runs on every move, including the first and moves whose resize was rejected.
                    notifySizeChanged();

                    // Save touch position
                    lastTouchX = x;
                    lastTouchY = y;
                    break;
            }
        }
        return true;
    }

    /**
     * Scales each axis separately by the bitmap-to-view ratio and truncates. Example: bitmap 1920
     * wide, view 960 wide and crop 480 wide report a width of 960.
     */
    private void notifySizeChanged() {
        if(this.sizeListener!=null && cropRect!=null) {
            sizeListener.onSizeChanged((int) (bitmap.getWidth()*cropRect.width()/ ((float)viewWidth)),
                    (int) (bitmap.getHeight()*cropRect.height()/ ((float)viewHeight)) );
        }
    }

    /**
     * Passing -1 keeps the current view size, and fixedRatio is cleared.
     */
    public void setAspectRatio(float ratio) {
        setCropSize(ratio, false, -1, -1);
    }

    /**
     * Rebuilds the crop rect centred in the view at the largest size that keeps the ratio within
     * the scaled view. A ratio of 0 or less keeps the previous ratio; a viewWidth of 0 or less
     * keeps the previous size, and viewHeight is then ignored as well.
     */
    public void setCropSize(float ratio, boolean fixedRatio, int viewWidth, int viewHeight) {
        if(viewWidth>0) {
            this.viewWidth = viewWidth;
            this.viewHeight =viewHeight;
        }
        this.fixedRatio = fixedRatio;
        if (ratio > 0) this.aspectRatio = ratio;
        float centerX = (float) (this.viewWidth/2.0);
        float centerY =  (float) (this.viewHeight/2.0);

        float boxWidth;
        float boxHeight;

        // Example: view 1000x1500, ratio 0.5: 1000/0.5 = 2000 is not below 1500, so height limits,
        // giving a 750x1500 box at (125,0,875,1500).
        if (this.isWidthLimited()) {
            boxWidth = this.viewWidth*scale;
            boxHeight = boxWidth/ this.aspectRatio;
        } else {
            boxHeight = this.viewHeight*scale;
            boxWidth = this.aspectRatio*boxHeight;
        }
        this.cropRect = new RectF(centerX-boxWidth/2f, centerY-boxHeight/2f, centerX+boxWidth/2f, centerY+boxHeight/2f);
    }

    /**
     * Builds a new rect and leaves rect itself untouched. Without fixedRatio, each corner derives
     * its vertical change from dx/aspectRatio so the ratio holds. Example: ratio 2, top-left drag
     * dx 10 moves left by 10 and top by 5, so a 200x100 box becomes 190x95. With fixedRatio, dy is
     * used directly.
     */
    private RectF resizeRect(int activeHandle, float dx, float dy, RectF rect) {
        RectF nRect = new RectF();
        switch (activeHandle) {
            case HANDLE_NONE:
                break;

            // Top-left handle
            case HANDLE_TOP_LEFT:
                nRect.set(rect.left+dx, !this.fixedRatio?rect.top+dx/ this.aspectRatio:rect.top+dy, rect.right, rect.bottom);
                break;

            // Top-right handle
            case HANDLE_TOP_RIGHT:
                nRect.set(rect.left, !this.fixedRatio?rect.top+(dx/ this.aspectRatio)*-1:rect.top+dy, rect.right+dx, rect.bottom);
                break;

            // Bottom-right handle
            case HANDLE_BOTTOM_RIGHT:
                nRect.set(rect.left, rect.top, rect.right+dx, rect.bottom+(!this.fixedRatio?dx/ this.aspectRatio:dy));
                break;

            // Bottom-left handle
            case HANDLE_BOTTOM_LEFT:
                nRect.set(rect.left+dx, rect.top, rect.right, rect.bottom+(!this.fixedRatio?(dx/ this.aspectRatio)*-1:dy));
                break;

            // Without fixedRatio nRect stays (0,0,0,0), which clampRect rejects as too small, so
            // the old rect is returned, as for HANDLE_NONE.
            case HANDLE_TOP:
                if (fixedRatio) {
                    nRect.set(rect.left, rect.top + dy, rect.right, rect.bottom);
                }
                break;

            case HANDLE_RIGHT:
                nRect.set(rect.left, rect.top, rect.right+dx, rect.bottom);
                break;

            case HANDLE_BOTTOM:
                nRect.set(rect.left, rect.top, rect.right, rect.bottom + dy);
                break;

            case HANDLE_LEFT:
                nRect.set(rect.left+dx, rect.top, rect.right, rect.bottom);
                break;

            // Center (move both x and y)
            case HANDLE_MOVE:
                nRect.set(rect.left+dx, rect.top+dy, rect.right+dx, rect.bottom+dy);
                break;
            default:
                break;
        }

        return clampRect(nRect, rect, activeHandle);
    }

    /**
     * Tests run in priority order: the corner squares first, then the edges (only with
     * fixedRatio), then the interior as a move. Edge tests measure only the distance to the edge's
     * line, not whether the touch lies along the edge's span.
     */
    private int getHandleAt(float x, float y, RectF rect) {
        //checking corner handles
        if (makeHandleRect(rect.left, rect.top).contains(x,y)) {
            return HANDLE_TOP_LEFT;
        }
        if (makeHandleRect(rect.right, rect.top).contains(x,y)) {
            return HANDLE_TOP_RIGHT;
        }
        if (makeHandleRect(rect.right, rect.bottom).contains(x,y)) {
            return HANDLE_BOTTOM_RIGHT;
        }
        if (makeHandleRect(rect.left, rect.bottom).contains(x,y)) {
            return HANDLE_BOTTOM_LEFT;
        }

        if ((Math.abs(rect.top-y) < minSize && fixedRatio)) {
            return HANDLE_TOP;
        }
        if (Math.abs(rect.right - x) < minSize && fixedRatio) {
            return HANDLE_RIGHT;
        }

        if (Math.abs(rect.bottom-y) < minSize && fixedRatio) {
            return HANDLE_BOTTOM;
        }

        if (Math.abs(rect.left - x) < minSize && fixedRatio) {
            return HANDLE_LEFT;
        }

        if (rect.contains(x,y)) {
            return HANDLE_MOVE;
        }
        return HANDLE_NONE;
    }

    /**
     * Square of side 2*minSize centred on the given point.
     */
    private RectF makeHandleRect(float x, float y) {
        return new RectF(x - minSize,y - minSize,x + minSize,y + minSize);
    }

    // Rejects rects that are too small or leave the view; a moved rect keeps the axes that still fit
    private RectF clampRect(RectF newRect, RectF oldRect, int activeHandle) {
        // Both sides must exceed this minimum; with handleSize 40 px that is 160 px plus
        // handleVerticalOffset.
        float extraWidth = 4*handleSize+handleVerticalOffset;
        if (extraWidth > newRect.width()
                || extraWidth > newRect.height()) {
            newRect = oldRect;
        }

        RectF parent = new RectF(0, 0, viewWidth, viewHeight);
        // Any resize that leaves the view is undone completely; only moves continue to the
        // per-axis handling below.
        if (!parent.contains(newRect) && activeHandle!=HANDLE_MOVE) {
            newRect = oldRect;
        }

        if (!parent.contains(newRect)) {
            float newLeft=oldRect.left,newTop=oldRect.top,newRight=oldRect.right,newBottom=oldRect.bottom;
            // An axis takes the new position only when both the old and the new rect lie strictly
            // inside the view on that axis. Example: view 1000 wide, old left 10 and right 510, dx
            // -20 gives left -10, so the horizontal span stays 10..510 while the vertical span can
            // still follow the finger.
            if(oldRect.left > 0 && oldRect.right < viewWidth){
                if(newRect.left > 0 && newRect.right < viewWidth){
                    newLeft = newRect.left;
                    newRight = newRect.right;
                }
            }
            if(oldRect.top > 0 && oldRect.bottom < viewHeight){
                if(newRect.top > 0 && newRect.bottom < viewHeight){
                    newTop = newRect.top;
                    newBottom = newRect.bottom;
                }
            }
            newRect = new RectF(newLeft,newTop,newRight,newBottom);
        }

        return newRect;
    }
}
