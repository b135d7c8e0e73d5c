/*
 * Describes a resettable float amount tagged with an option type, both readable and settable.
 */
package com.belnetec.videoeditor.timeline;

import com.belnetec.util.OptionsUtil;

public interface Adjustment {
    void reset();

    float getAmount();

    void setAmount(float amount);

    OptionsUtil.OptionsType getType();

    void setType(OptionsUtil.OptionsType  type);
}
