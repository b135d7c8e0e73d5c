/*
 * Reuses FlickerAnimation's opacity keyframing and changes only the to-value: 0 for
 * ANIMATION_SCALE_UP, 1.5 for ANIMATION_SCALE_DOWN, and otherwise 0.
 */
package com.belnetec.videoeditor.timeline.animation;

import com.belnetec.util.OptionsUtil;

 class ScaleAnimation extends FlickerAnimation {
    @Override
    protected float getToValue(OptionsUtil.OptionsType type) {
        if(type == OptionsUtil.OptionsType.ANIMATION_SCALE_UP)
        {
            return 0.0f;
        }else if(type == OptionsUtil.OptionsType.ANIMATION_SCALE_DOWN)
        {
            return 1.5f;
        }
        return super.getToValue(type);
    }
}
