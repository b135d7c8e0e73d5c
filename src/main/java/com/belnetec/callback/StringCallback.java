/*
 * Receives an entered string through one callback method.
 */
package com.belnetec.callback;

public interface StringCallback {
    void onTextEntered(String str);
}
