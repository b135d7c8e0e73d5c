/*
 * Returns the shared instance as BaseApplication and reads the app's label from its manifest.
 */
package com.belnetec.application;

public class BaseApplication extends GLApplication {

    public static BaseApplication getInstance() {
        return (BaseApplication) instance;
    }

    public String getAppName() {
        return getString(getApplicationInfo().labelRes);
    }
}
