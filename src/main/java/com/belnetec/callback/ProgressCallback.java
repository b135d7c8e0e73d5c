/*
 * Receives a count; DelegateAdapter passes its item count when the last position binds.
 */
package com.belnetec.callback;

public interface ProgressCallback {
    void onProgressChanged(int count);
}
