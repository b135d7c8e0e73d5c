package com.belnetec.storage;

import com.android.volley.UrlTypes;
import com.belnetec.application.BaseApplication;

import java.io.File;

/**
 * Where the app keeps its content on the device: one folder per content type under the app's
 * files folder.
 */
public class ProjectStorage {
    private static ProjectStorage instance;

    public static synchronized ProjectStorage getInstance() {
        if (instance == null) {
            instance = new ProjectStorage();
        }
        return instance;
    }

    /**
     * The folder for the type, e.g. files/project; it is not created here.
     */
    public File getStoragePath(UrlTypes.TYPE type) {
        return new File(BaseApplication.getInstance().getFilesDir(), type.name());
    }
}
