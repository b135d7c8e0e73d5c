/*
 * Receives a single integer value through one callback method.
 */
package com.belnetec.callback;

public interface ValueCallback {
    void onValueSet(int value);
}
