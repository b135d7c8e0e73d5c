package com.belnetec.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * Root of the application hierarchy: keeps the process-wide instance that AESCryptor hands to its
 * native library.
 */
public class GLApplication extends Application {
    protected static GLApplication instance;

    public static GLApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public boolean isReleaseBuild() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
