/*
 * Receives two OptionsUtil.OptionsType values together whenever a change is reported.
 */
package com.belnetec.callback;

import com.belnetec.util.OptionsUtil;

public interface OptionsTypeCallback {
    void onOptionsTypeChanged(OptionsUtil.OptionsType optionsType1, OptionsUtil.OptionsType optionsType2);
}
