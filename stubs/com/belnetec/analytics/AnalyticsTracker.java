package com.belnetec.analytics;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not in the repository: logs each event under the
 * tag "AnalyticsTracker" instead of sending it.
 */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void sendEvent(String category, String action, String label) {
        Log.i("AnalyticsTracker", category + " / " + action + " / " + label);
    }
}
