/*
 * Reports either a loaded Bitmap or the VolleyError from a failed load.
 */
package com.belnetec.callback;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onErrorResponse(VolleyError error);
}
