/*
 * Callback with one method, onComplete, signalled when an operation finishes.
 */
package com.belnetec;

public interface Listener {

    public void onComplete();
}
