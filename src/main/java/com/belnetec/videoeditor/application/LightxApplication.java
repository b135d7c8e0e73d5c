package com.belnetec.videoeditor.application;

import com.belnetec.application.BaseApplication;
import com.belnetec.view.geometry.DensityUtils;

/**
 * The app's Application (manifest): sets the display metrics that every dpToPx needs.
 */
public class LightxApplication extends BaseApplication {

    public static LightxApplication getInstance() {
        return (LightxApplication) instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DensityUtils.displayMetrics = getResources().getDisplayMetrics();
    }
}
