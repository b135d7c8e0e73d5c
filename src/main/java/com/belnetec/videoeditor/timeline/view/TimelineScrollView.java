package com.belnetec.videoeditor.timeline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The timeline's horizontal scroll view. setScrollX_NoCallbacks scrolls without telling the scroll
 * change listener, for scrolls the app makes itself (e.g. while a trim handle auto-scrolls).
 */
public class TimelineScrollView extends HorizontalScrollView {
    private boolean callbacksEnabled = true;

    public TimelineScrollView(Context context) {
        super(context);
    }

    public TimelineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollX_NoCallbacks(int x) {
        callbacksEnabled = false;
        setScrollX(x);
        callbacksEnabled = true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (callbacksEnabled) {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
