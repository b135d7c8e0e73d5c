/*
 * Editor wrapper for an HSL adjustment whose hue, saturation and luminosity are stored per index
 * in HslParams. getHslValue and setHslValue choose the channel by option type and pass the index
 * straight to the params, returning 0 or doing nothing for other types. The model must be the
 * fx.model HslEffect, which both init methods create, because getParams casts to it.
 */
package com.belnetec.videoeditor.timeline.effect2;

import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.effect3.EffectParameters;
import com.belnetec.videoeditor.timeline.effect3.HslParams;

import org.json.JSONObject;

public class HslEffect extends EffectBase {

    public HslEffect(JSONObject jSONObject) {
        super(jSONObject);
    }

    public HslEffect(OptionsUtil.OptionsType effectType) {
        super(effectType);
    }

    @Override
    public HslParams getParams() {
        return ((com.belnetec.videoeditor.timeline.fx.model.HslEffect) effectModel).getParams();
    }

    public int getHslValue(int i, OptionsUtil.OptionsType optionsType) {
        // The index is passed on unchecked.
        switch (optionsType) {
            case HUE:
                return getParams().getHue(i);
            case SATURATION:
                return getParams().getSaturation(i);
            case LUMINOSITY:
                return getParams().getLuminosity(i);
            default:
                return 0;
        }
    }

    public void setHslValue(int i, int value, OptionsUtil.OptionsType optionsType) {
        switch (optionsType) {
            case HUE:
                getParams().setHueIndex(i, value);
                return;
            case SATURATION:
                getParams().setSaturationIndex(i,value);
                return;
            case LUMINOSITY:
                getParams().setLuminosityIndex(i,value);
                return;
            default:
                return;
        }
    }

    @Override
    public EffectInstance duplicate() {
        // Copies by serializing to JSON and rebuilding through the JSON constructor.
        return new HslEffect(toJson());
    }

    @Override
    protected String getTypeName() {
        return "hsl";
    }

    @Override
    protected EffectParameters createParameters(JSONObject json) {
        return new HslParams(json);
    }

    @Override
    protected void initFromJson(JSONObject json) {
        effectModel = new com.belnetec.videoeditor.timeline.fx.model.HslEffect(json);
    }

    @Override
    protected void initFromType(OptionsUtil.OptionsType optionsType) {
        // The option type is ignored; every new HSL model starts from that model's own defaults.
        effectModel = new com.belnetec.videoeditor.timeline.fx.model.HslEffect();

    }
}
