/*
 * Base for timeline panels that show views in a primary and a secondary container. Project, scroll
 * view and seeking all go through the TimelineManager singleton, and mainHandler posts work to the
 * main thread. Both containers must be set before clearContainers runs; it slides both out and
 * then empties the primary one, while addView slides a view into the primary container.
 */
package com.belnetec.videoeditor.timeline;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.belnetec.activities.HostActivity;
import com.belnetec.r.animation.ViewSlider;
import com.belnetec.timeline.model.TimeValue;
import com.belnetec.videoeditor.timeline.project.TimelineProject;
import com.belnetec.videoeditor.timeline.view.TimelineScrollView;

public class TimelineController {
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    private ViewGroup container;
    private ViewGroup secondaryContainer;


    public TimelineController() {
    }

    protected TimelineManager getTimelineManager() {
        return TimelineManager.getInstance();
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    protected TimelineProject getProject() {
        return getTimelineManager().getProject();
    }

    protected TimelineScrollView getScrollView() {
        return getTimelineManager().getScrollView();
    }

    protected HostActivity host;

    protected void clearContainers() {
        ViewSlider.slideOut(getSecondaryContainer(), null);
        ViewSlider.slideOut(getContainer(), null);
        // Called on the container directly, so setContainer must have run first or this throws
        // NullPointerException.
        getContainer().removeAllViews();
    }

    protected void addView(View view) {
        ViewSlider.slideIn(getContainer(), view);
    }

    public ViewGroup getSecondaryContainer() {
        return secondaryContainer;
    }

    public void setSecondaryContainer(ViewGroup secondaryContainer) {
        this.secondaryContainer = secondaryContainer;
    }

    /**
     * throw null raises a NullPointerException, so onShow and onHide must be overridden before
     * anything calls them.
     */
    public void onShow() {
        throw null;
    }
    public void onHide() {
        throw null;
    }

    /**
     * Forwards unchanged to the manager, which decides how scrolling and the callback are handled.
     */
    public void seekToTime(TimeValue time, boolean scroll, Runnable callback) {
        getTimelineManager().seekToTime(time, scroll, callback);
    }

    protected void seekToPosition(int pos, boolean resume, Runnable callback) {
        getTimelineManager().seekToPosition(pos, resume, callback);
    }

}
