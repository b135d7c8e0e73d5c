/*
 * Describes something holding a single integer value tagged with an option type, both readable and
 * settable.
 */
package com.belnetec.videoeditor.timeline;

import com.belnetec.util.OptionsUtil;

public interface Adjustable {
    int getValue();

    void setValue(int value);

    void setType(OptionsUtil.OptionsType type);

    OptionsUtil.OptionsType getType();
}
