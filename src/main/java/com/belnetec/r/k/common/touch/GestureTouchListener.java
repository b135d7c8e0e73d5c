/*
 * Turns raw touch events on a view into down, drag, up and cancel callbacks by following one
 * primary pointer. A drag begins only once that pointer, while it is the only one down, moves
 * farther than the system touch slop from its down point. From then on each move reports the
 * change since the previous move. Positions are mapped into root-view coordinates before distances
 * are taken. The second finger to land is remembered so tracking can pass to another pointer when
 * the primary lifts. Callback results become onTouch's result, and without a callback every event
 * returns false.
 */
package com.belnetec.r.k.common.touch;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.belnetec.view.geometry.Point2F;
import com.belnetec.view.geometry.ViewCoordinates;

public class GestureTouchListener implements View.OnTouchListener {
    /**
     * Null until set; each event checks it and returns false when it is missing.
     */
    private GestureCallback callback;
    private Point2F touchPoint;
    private View view;
    /**
     * Id of the tracked primary pointer; -1 until the first down.
     */
    private int pointerId;
    /**
     * Id of the second finger to land, which becomes the next primary when the primary lifts with
     * three or more pointers down.
     */
    private int secondPointerId;

    private Point2F downPoint;
    /**
     * Latches true once the primary passes the touch slop and stays true until the next down.
     */
    private boolean moved;

    /**
     * Previous root-mapped position of the primary, the origin of each drag delta.
     */
    private Point2F lastPoint;
    private Point2F secondPoint;

    public GestureTouchListener(Context context, GestureCallback callback) {
        this.callback = null;
        this.pointerId = -1;
        this.touchPoint = Point2F.zero();
        this.moved = false;
        this.downPoint = null;
        this.lastPoint = Point2F.zero();
        this.secondPoint = Point2F.zero();
        this.secondPointerId = -1;
        this.view = null;

        this.setCallback(callback);
    }

    public void setCallback(GestureCallback callback) {
        this.callback = callback;
    }

    public View getView() {
        return this.view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.view = view;
        int action = event.getActionMasked();
        int index = event.getActionIndex();
        int ptrId = event.getPointerId(index);
        Point2F touch = Point2F.of(event.getX(index), event.getY(index));
        ViewCoordinates.mapPoint(view, view.getRootView(), touch, touch);
        // touchPoint keeps the unmapped view-local position of pointer index 0, unlike the
        // root-mapped points used for tracking.
        this.touchPoint.x = event.getX();
        this.touchPoint.y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.pointerId = ptrId;
                this.lastPoint = Point2F.of(touch.x, touch.y);
                this.downPoint = Point2F.of(touch.x, touch.y);
                this.moved = false;
                if (this.callback != null) {
                    // Returning false from a down makes Android stop delivering the rest of that
                    // gesture to this listener.
                    return this.callback.onDown(this, event);
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (this.callback != null) {
                    return this.callback.onUp(this, event);
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (this.callback != null) {
                    return this.callback.onCancel(this, event);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(this.pointerId);
                Point2F moveTouch = Point2F.of(event.getX(pointerIndex), event.getY(pointerIndex));
                ViewCoordinates.mapPoint(view, view.getRootView(), moveTouch, moveTouch);
                // Dragging starts once a single pointer has left the touch slop
                if (event.getPointerCount() == 1 && !this.moved && PointF.length(this.downPoint.x - moveTouch.x, this.downPoint.y - moveTouch.y) > (float) ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    // E.g. with a 24 px slop, a move from (100,100) to (110,120) is 22.4 px and
                    // stays below it, while (120,120) at 28.3 px starts the drag. With two
                    // pointers down this test is skipped, so two fingers alone never start a drag.
                    this.moved = true;
                }

                boolean result = false;
                if (this.moved && this.callback != null) {
                    // E.g. last point (120,120) and current (125,118) give onDrag with 5 and -2.
                    result = this.callback.onDrag(this, event, moveTouch.x - this.lastPoint.x, moveTouch.y - this.lastPoint.y);
                }

                // lastPoint advances even before the drag starts, so the first onDrag reports only
                // the latest step, not the whole distance from the down point.
                this.lastPoint = Point2F.of(moveTouch.x, moveTouch.y);
                return result;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The count includes the new pointer, so only the second finger to land is
                // recorded; later fingers are ignored here.
                if (event.getPointerCount() == 2) {
                    this.secondPointerId = ptrId;
                    this.secondPoint = Point2F.of(touch.x, touch.y);
                }

                return false;
            case MotionEvent.ACTION_POINTER_UP:
                // When the tracked pointer goes up, tracking moves to a remaining pointer
                if (event.getPointerCount() == 2) {
                    if (ptrId == this.pointerId) {
                        // ptrId is reused as an index here: with pointers at indices 0 and 1,
                        // lifting index 0 leaves index 1. Resetting lastPoint and downPoint to
                        // that pointer's position keeps the next delta from jumping.
                        ptrId = index == 0 ? 1 : 0;
                        this.pointerId = event.getPointerId(ptrId);
                        this.lastPoint = Point2F.of(event.getX(ptrId), event.getY(ptrId));
                        ViewCoordinates.mapPoint(view, view.getRootView(), this.lastPoint, this.lastPoint);
                        this.downPoint = Point2F.of(this.lastPoint.x, this.lastPoint.y);
                    }
                } else {
                    // With three or more pointers, the primary passes to the second pointer, and
                    // tracking restarts from where that pointer is now.
                    if (ptrId == this.pointerId) {
                        this.pointerId = this.secondPointerId;
                        int secondIndex = event.findPointerIndex(this.secondPointerId);
                        this.secondPoint = Point2F.of(event.getX(secondIndex), event.getY(secondIndex));
                        ViewCoordinates.mapPoint(view, view.getRootView(), this.secondPoint, this.secondPoint);
                        this.lastPoint = Point2F.of(this.secondPoint.x, this.secondPoint.y);
                        this.downPoint = Point2F.of(this.secondPoint.x, this.secondPoint.y);
                        ptrId = this.secondPointerId;
                    }

                    // A new second pointer is chosen only when the primary was just handed over or
                    // when the lifted pointer was the second one itself. The choice is the first
                    // remaining pointer that is neither the primary nor the one lifting.
                    for (int i = 0; i < event.getPointerCount(); ++i) {
                        int id = event.getPointerId(i);
                        if (id != this.pointerId && ptrId == this.secondPointerId && index != i) {
                            this.secondPointerId = event.getPointerId(i);
                            this.secondPoint = Point2F.of(event.getX(i), event.getY(i));
                            ViewCoordinates.mapPoint(view, view.getRootView(), this.secondPoint, this.secondPoint);
                            break;
                        }
                    }
                }

                return false;
            default:
                return false;
        }
    }

    public Point2F getTouchPoint() {
        return this.touchPoint;
    }


    public interface GestureCallback {
        /**
         * px and py are the primary pointer's movement since the previous move event, in root-view
         * coordinates.
         */
        boolean onDrag(GestureTouchListener touchListener, MotionEvent event, float px, float py);

        boolean onDown(GestureTouchListener touchListener, MotionEvent event);

        boolean onUp(GestureTouchListener touchListener, MotionEvent event);

        boolean onCancel(GestureTouchListener touchListener, MotionEvent event);
    }
}
