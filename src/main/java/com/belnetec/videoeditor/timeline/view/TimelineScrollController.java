/*
 * Lets the user drag the two edges of an edited time range (endRange) inside a bounding range
 * (startRange). startGesture moves the range's start through adjustEnd, and endGesture moves its
 * end through adjustStart. Each pan turns horizontal finger movement into a time change with
 * TimePixelConverter, clamps it so the range stays at least threshold long, and notifies the
 * listener. When the finger sits within EDGE_MARGIN of either side of the scroll view, a 600 ms
 * delay timer and then a 41 ms repeat timer post messages to a Handler, which scrolls the view and
 * moves the edge further. setEndRange, setStartRange, setScrollView and setAnchorView must be
 * called before any gesture arrives.
 */
package com.belnetec.videoeditor.timeline.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import com.belnetec.view.geometry.DensityUtils;
import com.belnetec.view.geometry.Point2F;
import com.belnetec.view.geometry.ViewCoordinates;
import com.belnetec.timeline.model.TimeRange;
import com.belnetec.timeline.model.TimeValue;
import com.belnetec.r.k.common.touch.PanTouchListener;
import com.belnetec.videoeditor.timeline.time.TimePixelConverter;

/**
 * Controls timeline scrolling, dragging, and time range manipulation
 * when user interacts with the start or end drag handles.
 */
public class TimelineScrollController {

    /**
     * Interface to notify when dragging the timeline scroll or range changes.
     */
    public static interface TimelineListener {
        /**
         * Called on touch-down on either handle, before the baseline position is recorded.
         */
        public void onDragBegin(TimelineScrollController controller);

        public void onStartChanged(TimelineScrollController controller, TimeValue value);

        /**
         * start is true when the drag came from startGesture and false when it came from
         * endGesture.
         */
        public void onDragEnd(TimelineScrollController controller, boolean start);

        public void onEndChanged(TimelineScrollController controller, TimeValue value);
    }

    /**
     * A TimerTask that carries the gesture detector; run executes on the Timer's own thread and
     * forwards to onTick, which subclasses override.
     */
    public class ScrollTask extends TimerTask {
        private PanTouchListener detector;

        public void setDetector(PanTouchListener detector) {
            this.detector = detector;
        }

        @Override
        public void run() {
            onTick(detector);
        }

        public void onTick(PanTouchListener detector) {
        }
    }


    // Gesture detectors for start/end drag handles
    private PanTouchListener startGesture, endGesture;

    // Range being edited and the range that bounds it
    private TimeRange endRange, startRange;

    // Scroll and drag state
    private int dragStartX; // Reference touch position
    /**
     * Holds the anchor-view x minus the scroll view's horizontal scroll; the auto-scroll code
     * reads it from other threads to decide speed.
     */
    private int targetX = 0; // Current touch position
    /**
     * delayTimer is set during the initial 600 ms wait and repeatTimer while auto-scrolling runs;
     * when both are null, no auto-scroll is pending.
     */
    private Timer delayTimer = null, repeatTimer = null;

    private boolean scrollEnabled = true;
    private TimelineListener listener;
    private Handler scrollHandler;
    private TimelineScrollView scrollView;
    private View anchorView;

    /**
     * A touch within this distance of either side of the scroll view triggers auto-scroll.
     */
    private static final int EDGE_MARGIN = DensityUtils.dpToPx(80); // Margin from screen edge to trigger scroll

    // Minimum length of the edited range
    private TimeValue threshold = TimeValue.ofSeconds(0.5f);
    /**
     * Every pixel delta is multiplied by this; nothing here changes it, so drags map one to one.
     */
    private float scale = 1.0f;

    public TimelineScrollController(Context context) {

        // The Handler is created on the constructing thread and binds to that thread's Looper, so
        // the controller must be built on a thread that has one.
        initScrollHandler();
        // Gesture for start handle
        startGesture = new PanTouchListener(context, new PanTouchListener.PanCallback() {
            @Override
            public boolean onPan(PanTouchListener detector, MotionEvent event, float dx, float dy, Point2F v) {
                // While scrolling is disabled the event is still consumed, but no state changes.
                if (!scrollEnabled)
                    return true;
                // Compute current drag position
                targetX = computeOffset(detector.getView(), detector.getTouchPoint());

                // Calculate new end time based on drag delta
                TimeValue endTimeCandidate = TimeValue.plus(endRange.start, (TimePixelConverter.getInstance().pixelsToDuration((targetX - dragStartX) * scale)));

                // Adjust time range to fit constraints
                TimeValue newEndTime = adjustEnd(endTimeCandidate);

                // Handle scrolling when near edges
                startAutoScroll(detector);

                // Update drag starting point
                dragStartX = targetX;
                // The baseline is moved back by the pixels that clamping cut off. For example, at
                // 100 px per second, a 50 px drag asks for +0.5 s; if the clamp allows only +0.3
                // s, dragStartX ends up 20 px behind the finger. The finger must then travel those
                // 20 px back before the edge moves again, which keeps the edge in step with the
                // finger.
                dragStartX -= (TimePixelConverter.getInstance().durationToPixels(endTimeCandidate) - TimePixelConverter.getInstance().durationToPixels(newEndTime)) / scale;
                return true;
            }

            @Override
            public boolean onUp(PanTouchListener detector, MotionEvent event) {
                if (!scrollEnabled)
                    return true;
                if (listener != null) {
                    listener.onDragEnd(TimelineScrollController.this, true);
                }

                resetGestures();
                return true;
            }

            @Override
            public boolean onDown(PanTouchListener detector, MotionEvent event) {
                if (!scrollEnabled)
                    return true;
                if (listener != null) {
                    listener.onDragBegin(TimelineScrollController.this);
                }
                // Records the press position as the baseline for the first pan delta.
                dragStartX = computeOffset(detector.getView(), detector.getTouchPoint());
                // Disabling the other handle means only one edge can be dragged at a time;
                // resetGestures enables both again on up or cancel.
                startGesture.enabled = true;
                endGesture.enabled = false;
                return true;
            }

            @Override
            public boolean onCancel(PanTouchListener detector, MotionEvent event) {
                if (!scrollEnabled)
                    return true;
                if (listener != null) {
                    listener.onDragEnd(TimelineScrollController.this, true);
                }
                resetGestures();
                return true;
            }


        });


        endGesture = new PanTouchListener(context, new PanTouchListener.PanCallback() {
            @Override
            public boolean onPan(PanTouchListener detector, MotionEvent event, float dx, float dy, Point2F v) {
                if (!scrollEnabled)
                    return true;
                // Handle end handle drag
                targetX = computeOffset(detector.getView(), detector.getTouchPoint());

                // The end handle shifts the range's end, and adjustStart clamps it between start +
                // threshold and the bounding range's end.
                TimeValue startTimeCandidate = TimeValue.plus(endRange.end(), (TimePixelConverter.getInstance().pixelsToDuration((targetX - dragStartX) * scale)));
                TimeValue newStartTime = adjustStart(startTimeCandidate);

                startAutoScroll(detector);
                dragStartX = targetX;

                // Applies the same overshoot correction as the start handle, so the finger must
                // first take back any movement the clamp refused.
                dragStartX -= (TimePixelConverter.getInstance().durationToPixels(startTimeCandidate) - TimePixelConverter.getInstance().durationToPixels(newStartTime)) / scale;
                return true;
            }

            @Override
            public boolean onUp(PanTouchListener detector, MotionEvent event) {
                if (!scrollEnabled)
                    return true;
                // Notify end of dragging
                if (listener != null) {
                    listener.onDragEnd(TimelineScrollController.this, false);
                }

                resetGestures();
                return true;
            }

            @Override
            public boolean onDown(PanTouchListener detector, MotionEvent event) {
                if (!scrollEnabled)
                    return true;
                // Notify begin of dragging
                if (listener != null) {
                    listener.onDragBegin(TimelineScrollController.this);
                }

                dragStartX = computeOffset(detector.getView(), detector.getTouchPoint());
                startGesture.enabled = false;
                endGesture.enabled = true;
                return true;
            }

            @Override
            public boolean onCancel(PanTouchListener detector, MotionEvent event) {
                if (!scrollEnabled)
                    return true;
                // Notify end of dragging
                if (listener != null) {
                    listener.onDragEnd(TimelineScrollController.this, false);
                }
                resetGestures();
                return true;
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void initScrollHandler() {
        // Handles each repeat tick on the Looper thread. It recomputes the speed from the latest
        // targetX, stops the timers once the finger leaves the margin, moves the dragged edge by
        // the speed and scrolls the view.
        scrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                PanTouchListener detector = (PanTouchListener) msg.obj;
                // The cast truncates toward zero, so a touch only 2 px into the margin gives 0.67,
                // then 0, and auto-scroll stops.
                int speed = (int) (computeScrollSpeed(targetX));
                if (speed == 0) {
                    cancelTimers();
                    return;
                }
                float endValue = 0.0f;
                float adjustValue = 0.0f;
                // The detector passed through the message decides which edge moves; the speed is
                // used as a raw pixel delta, without scale.
                if (detector.equals(startGesture)) {
                    TimeValue endTimeCandidate = TimeValue.plus(endRange.start, (TimePixelConverter.getInstance().pixelsToDuration(speed)));
                    TimeValue newEndTime = adjustEnd(endTimeCandidate);
                    endValue = TimePixelConverter.getInstance().durationToPixels(endTimeCandidate);
                    adjustValue = TimePixelConverter.getInstance().durationToPixels(newEndTime);
                } else if (detector.equals(endGesture)) {
                    TimeValue startTimeCandidate = TimeValue.plus(endRange.end(), (TimePixelConverter.getInstance().pixelsToDuration(speed)));
                    TimeValue newStartTime = adjustStart(startTimeCandidate);
                    endValue = TimePixelConverter.getInstance().durationToPixels(startTimeCandidate);
                    adjustValue = TimePixelConverter.getInstance().durationToPixels(newStartTime);
                }
                float adjust = endValue - adjustValue;
                // The view scrolls by the speed minus the pixels the clamp refused, and never
                // below 0. For example, at speed -10 with the edge already at its limit, adjust is
                // -10 and the scroll does not change. setScrollX_NoCallbacks is used for this
                // scroll.
                scrollView.setScrollX_NoCallbacks(Math.max(Math.round(scrollView.getScrollX() + ((speed - adjust))), 0));
            }
        };
    }


    public void setThreshold(TimeValue threshold) {
        this.threshold = threshold;
    }

    // Cancels timers and drops the scroll view
    public void release() {
        // After this call, scrollView is null, so computeScrollSpeed returns 0 until setScrollView
        // is called again.
        cancelTimers();
        scrollView = null;
    }

    public void resetGestures() {
        startGesture.enabled = true;
        endGesture.enabled = true;
        cancelTimers();
    }


    // --- Getters for ranges and gestures ---
    public TimeRange getEndRange() {
        return endRange;
    }

    public PanTouchListener getEndGesture() {
        return endGesture;
    }

    public PanTouchListener getStartGesture() {
        return startGesture;
    }


    // Cancels any active auto-scroll timers
    public synchronized void cancelTimers() {
        // This method is synchronized with the block in startAutoScroll that creates repeatTimer.
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
        if (repeatTimer != null) {
            repeatTimer.cancel();
            repeatTimer = null;
        }
    }


    // --- State checks ---
    public boolean canScrollLeft() {
        // Returns true only while the edited range is longer than the minimum length.
        return TimeValue.compare(endRange.duration, threshold) > 0;
    }

    private TimeValue clampStart(TimeValue value) {
        // Keeps the end no earlier than start + threshold and no later than the bounding end. For
        // example, with start 2 s, threshold 0.5 s and bounding end 10 s, the result lies between
        // 2.5 s and 10 s. If the lower limit passes the upper one, min applies last, so the upper
        // limit wins.
        return TimeValue.min(TimeValue.max(value, TimeValue.plus(endRange.start, threshold)), startRange.end());
    }

    private TimeValue clampEnd(TimeValue value) {
        // Keeps the start no earlier than the bounding start and no later than end - threshold;
        // min applies last, so the upper limit wins if the two limits cross.
        return TimeValue.min(TimeValue.max(startRange.start, value), TimeValue.minus(endRange.end(), threshold));
    }


    // --- Setters for state ---
    public void setScrollEnabled(boolean b) {
        this.scrollEnabled = b;
    }

    public void setEndRange(TimeRange endRange) {
        // The range is copied, so the adjust methods replace this controller's range without
        // touching the caller's object.
        this.endRange = endRange.copy();
    }

    public TimeValue adjustEnd(TimeValue value) {
        TimeValue newEnd = clampEnd(value);
        // Only the start changes and the end is kept, so the duration grows or shrinks by the same
        // amount.
        endRange = TimeRange.ofStartEnd(newEnd, endRange.end());
        if (listener != null) {
            // The listener is notified on every call, even when clamping leaves the value
            // unchanged.
            listener.onEndChanged(this, newEnd);
        }
        return newEnd;
    }

    public void setStartRange(TimeRange startRange) {
        this.startRange = startRange;
    }

    public void setScrollView(TimelineScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public TimeValue adjustStart(TimeValue value) {
        TimeValue newStart = clampStart(value);
        // Only the end changes and the start is kept.
        endRange = TimeRange.ofStartEnd(endRange.start, newStart);
        if (listener != null) {
            listener.onStartChanged(this, newStart);
        }
        return newStart;
    }

    public void setAnchorView(View anchor) {
        this.anchorView = anchor;
    }

    public int computeOffset(View view, Point2F point) {
        Point2F out = Point2F.zero();
        ViewCoordinates.mapPoint(view, anchorView, point, out);
        // Maps the touch point from the gesture's view into anchorView coordinates, then subtracts
        // the scroll view's horizontal scroll.
        return (int) (out.x - scrollView.getScrollX());
    }

    // --- Additional state checks ---
    public boolean isAtEnd() {
        // Returns true while the edited range's end is before the bounding range's end.
        return TimeValue.compare(endRange.end(), startRange.end()) < 0;
    }

    public boolean canScrollRight() {
        // Returns true while the edited range's start is after the bounding range's start.
        return TimeValue.compare(endRange.start, startRange.start) > 0;
    }


    public void setListener(TimelineListener listener) {
        this.listener = listener;
    }

    public void startAutoScroll(PanTouchListener detector) {
        // Start scrolling if near screen edges
        if (delayTimer == null && repeatTimer == null) {
            if (computeScrollSpeed(targetX) == 0) {
                cancelTimers();
                return;
            }

            // After the 600 ms delay, the task starts repeating only if the finger is still in an
            // edge margin.
            ScrollTask task = new ScrollTask() {
                @Override
                public void onTick(PanTouchListener baseTouchDetector) {
                    if (computeScrollSpeed(targetX) != 0) {
                        ScrollTask repeatTask = new ScrollTask() {
                            @Override
                            public void onTick(PanTouchListener baseTouchDetector) {
                                super.onTick(baseTouchDetector);

                                // Ticks are posted to the Handler, so scrolling and range changes
                                // run on its Looper thread and not on the timer thread.
                                Message message = scrollHandler.obtainMessage();
                                message.obj = baseTouchDetector;
                                scrollHandler.sendMessage(message);
                            }
                        };
                        repeatTask.setDetector(baseTouchDetector);
                        synchronized (TimelineScrollController.this) {
                            // A gesture that ended meanwhile has cancelled and cleared delayTimer.
                            if (delayTimer == null)
                                return;
                            repeatTimer = new Timer();
                            repeatTimer.schedule(repeatTask, 41, 41);
                        }
                    }

                    // Clearing delayTimer whether or not repeating started lets a later pan arm a
                    // new delay when no repeat timer is running.
                    delayTimer = null;
                }
            };
            task.setDetector(detector);
            delayTimer = new Timer();
            delayTimer.schedule(task, 600);
        }
    }

    // Calculates scroll speed based on touch position near screen edges
    public float computeScrollSpeed(int touchPoint) {
        if (scrollView == null)
            return 0.0f;

        int diff = 0;
        // A touch inside the left margin gives a negative difference and scrolls left; a touch
        // inside the right margin gives a positive one.
        if (EDGE_MARGIN > touchPoint) {
            diff = touchPoint - EDGE_MARGIN;
        } else if (scrollView.getWidth() - EDGE_MARGIN < touchPoint) {
            diff = touchPoint - (scrollView.getWidth() - EDGE_MARGIN);
        } else {
            return 0;
        }
        // For example, 30 px into the margin gives 10 px per tick, about 244 px per second at 41
        // ms ticks.
        return diff / 3.0f;
    }

}
