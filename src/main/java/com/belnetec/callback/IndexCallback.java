/*
 * Single-method callback that receives a selected integer index.
 */
package com.belnetec.callback;

public interface IndexCallback {
    void onIndexSelected(int index);
}
