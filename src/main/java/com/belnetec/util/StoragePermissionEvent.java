package com.belnetec.util;

/**
 * Posted on EventBus by HostActivity with the answer to its storage permission request.
 */
public class StoragePermissionEvent {
    private final boolean granted;

    public StoragePermissionEvent(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
