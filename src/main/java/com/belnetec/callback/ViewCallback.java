/*
 * Receives the View that was clicked through one callback method.
 */
package com.belnetec.callback;

import android.view.View;

public interface ViewCallback {
    void onViewClicked(View view);
}
