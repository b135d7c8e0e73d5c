/*
 * Single-method callback that receives a selected integer position.
 */
package com.belnetec.callback;

public interface PositionCallback {
    void onPositionSelected(int position);
}
