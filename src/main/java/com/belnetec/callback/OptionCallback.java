/*
 * Receives one selected Options.Option through a single callback method.
 */
package com.belnetec.callback;

import com.belnetec.models.Options;

public interface OptionCallback {
    void onOptionSelected(Options.Option option);
}
