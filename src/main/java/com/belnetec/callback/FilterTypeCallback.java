/*
 * Receives a selected LayerEnums.FilterType through one callback method.
 */
package com.belnetec.callback;

import com.belnetec.models.LayerEnums;

public interface FilterTypeCallback {
    void onFilterTypeSelected(LayerEnums.FilterType filterType);
}
