/*
 * Delivers either a response string or the VolleyError from a failed request.
 */
package com.belnetec.callback;

import com.android.volley.VolleyError;

public interface StringResponseCallback {
    void onResponse(String response);
    void onFailure(VolleyError error);
}
