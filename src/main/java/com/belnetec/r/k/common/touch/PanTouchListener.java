/*
 * Reports single-finger pans on a view. After a down, the tracked pointer must move beyond the
 * touch slop while it is the only pointer. From then on each move calls onPan with the change
 * since the previous move and the current point, both in root-view coordinates. Unlike
 * GestureTouchListener it has an enabled switch, ignores the booleans its callback returns and
 * consumes every event while enabled. It also does not hand tracking to another pointer when the
 * tracked one lifts.
 */
package com.belnetec.r.k.common.touch;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.belnetec.view.geometry.Point2F;
import com.belnetec.view.geometry.ViewCoordinates;

public class PanTouchListener implements View.OnTouchListener {
    /**
     * When false, onTouch returns before changing any state, so tracking resumes only from the
     * next down it sees.
     */
    public boolean enabled = true;
    private PanCallback callback;
    private Point2F touchPoint;
    private int pointerId;
    private View view;

    private Point2F downPoint;
    private boolean moved;

    private Point2F lastPoint;

    public PanTouchListener(Context context, PanCallback callback) {
        this.callback = null;
        this.pointerId = -1;
        this.touchPoint = Point2F.zero();
        this.moved = false;
        this.downPoint = null;
        this.lastPoint = Point2F.zero();
        this.view = null;

        this.setCallback(callback);
    }

    public void setCallback(PanCallback callback) {
        this.callback = callback;
    }

    public View getView() {
        return this.view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!this.enabled) return false;

        this.view = view;
        int action = event.getActionMasked();
        int index = event.getActionIndex();
        int ptrId = event.getPointerId(index);
        Point2F touch = Point2F.of(event.getX(index), event.getY(index));
        ViewCoordinates.mapPoint(view, view.getRootView(), touch, touch);
        // Holds the unmapped view-local position of pointer index 0.
        this.touchPoint.x = event.getX();
        this.touchPoint.y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.pointerId = ptrId;
                this.lastPoint = Point2F.of(touch.x, touch.y);
                this.downPoint = Point2F.of(touch.x, touch.y);
                this.moved = false;
                if (this.callback != null) {
                    this.callback.onDown(this, event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.callback != null) {
                    this.callback.onUp(this, event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.callback != null) {
                    this.callback.onCancel(this, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(this.pointerId);
                // findPointerIndex returns -1 once the tracked pointer has left the event. Since
                // pointer-up is not handled, moves of the remaining fingers are ignored until the
                // next down.
                if (pointerIndex >= 0) {
                    Point2F moveTouch = Point2F.of(event.getX(pointerIndex), event.getY(pointerIndex));
                    ViewCoordinates.mapPoint(view, view.getRootView(), moveTouch, moveTouch);
                    // Panning starts once a single pointer has left the touch slop
                    if (event.getPointerCount() == 1 && !this.moved && PointF.length(this.downPoint.x - moveTouch.x, this.downPoint.y - moveTouch.y) > (float) ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                        this.moved = true;
                    }

                    if (this.moved && this.callback != null) {
                        // point is the current root-mapped position; e.g. last (50,80) and now
                        // (47,90) give px -3 and py 10.
                        this.callback.onPan(this, event, moveTouch.x - this.lastPoint.x, moveTouch.y - this.lastPoint.y, moveTouch);
                    }

                    // lastPoint advances even before panning starts, so the first onPan covers
                    // only the latest step.
                    this.lastPoint = Point2F.of(moveTouch.x, moveTouch.y);
                }
                break;
        }

        // Returning true for every action keeps the whole gesture, extra pointers included,
        // flowing to this listener.
        return true;
    }

    public Point2F getTouchPoint() {
        return this.touchPoint;
    }


    public interface PanCallback {
        /**
         * onTouch discards the booleans these methods return.
         */
        boolean onDown(PanTouchListener touchListener, MotionEvent event);

        boolean onPan(PanTouchListener touchListener, MotionEvent event, float px, float py, Point2F point);

        boolean onUp(PanTouchListener touchListener, MotionEvent event);

        boolean onCancel(PanTouchListener touchListener, MotionEvent event);
    }
}
