/*
 * Pairs an options type with a time to mark where a keyframe exists; KeyframeManager finds these
 * markers in a list through equals.
 */
package com.belnetec.videoeditor.timeline.effect;

import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil;

public class KeyframeKey {
    public OptionsUtil.OptionsType type;
    public TimeValue time;

    public KeyframeKey(OptionsUtil.OptionsType type, TimeValue time) {
        this.type = type;
        this.time = time;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof KeyframeKey) {
            KeyframeKey other = (KeyframeKey) obj;
            // The type is compared by identity and the time by TimeValue.equals.
            return type == other.type && other.time.equals(time);
        }
        return false;
    }
}
