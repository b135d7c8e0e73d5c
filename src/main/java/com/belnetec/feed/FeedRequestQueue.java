/*
 * Holds a single Volley queue, created on first use with the application as context, so it must
 * not be used before the Application's onCreate has run.
 */
package com.belnetec.feed;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belnetec.application.BaseApplication;

/**
 * The app's one Volley queue for feed requests; disabled configs are not sent.
 */
public class FeedRequestQueue {
    private static FeedRequestQueue instance;
    private final RequestQueue requestQueue;

    private FeedRequestQueue() {
        requestQueue = Volley.newRequestQueue(BaseApplication.getInstance());
    }

    public static synchronized FeedRequestQueue getInstance() {
        if (instance == null) {
            instance = new FeedRequestQueue();
        }
        return instance;
    }

    public void add(FeedRequestConfig config) {
        // A disabled config is dropped without calling either of its listeners.
        if (config.isEnabled()) {
            requestQueue.add(new FeedRequest(config));
        }
    }
}
