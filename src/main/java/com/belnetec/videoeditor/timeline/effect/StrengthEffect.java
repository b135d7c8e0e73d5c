/*
 * An OpacityEffect whose animation set is rebuilt with the STRENGTH option type after the parent
 * constructor runs, so the same opacity machinery drives a strength value; the JSON constructor
 * passes the object and parent range to both.
 */
package com.belnetec.videoeditor.timeline.effect;

import com.belnetec.timeline.model.TimeRange;
import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.animation.AnimationSet;

import org.json.JSONObject;

public class StrengthEffect extends OpacityEffect {
    public StrengthEffect(String id, float opacity) {
        super(id, opacity);
        opacityTrack = new AnimationSet(OptionsUtil.OptionsType.STRENGTH);
    }

    public StrengthEffect(String id, float st, JSONObject object, TimeRange parentRange) {
        super(id, st, object, parentRange);

        opacityTrack = new AnimationSet(OptionsUtil.OptionsType.STRENGTH, object, parentRange);
    }
}
