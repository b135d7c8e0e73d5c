/*
 * Wraps a GlitchEffectModel so the editor can read and set glitch values, choose a render filter
 * for each glitch variant, and name and draw the effect in the UI. Setters write into the model's
 * GlitchParameters through getParams; five of them then call updateFilter, while translation,
 * wave, line and jerk only store the value. createVariant picks the filter from effectType,
 * reports premium variants built without a purchase to TimelineManager, and falls back to the base
 * class when no filter is set. initFromJson and initFromType must build a GlitchEffectModel, since
 * getParams casts effectModel to that type.
 */
package com.belnetec.videoeditor.timeline.effect2;

import andor.videoeditor.maker.videomix.R;

import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.application.LightxApplication;
import com.belnetec.videoeditor.payment.PurchaseManager;
import com.belnetec.videoeditor.timeline.TimelineManager;
import com.belnetec.videoeditor.timeline.glitch.CrtScanFilter;
import com.belnetec.videoeditor.timeline.glitch.NoiseFilter;
import com.belnetec.videoeditor.timeline.glitch.PixelateFilter;
import com.belnetec.videoeditor.timeline.glitch.RgbShiftFilter;
import com.belnetec.videoeditor.timeline.glitch.SliceShiftFilter;
import com.belnetec.videoeditor.timeline.glitch.VhsEffect;
import com.belnetec.videoeditor.timeline.effect3.EffectParameters;
import com.belnetec.videoeditor.timeline.effect3.GlitchEffectModel;
import com.belnetec.videoeditor.timeline.effect3.GlitchParameters;

import org.json.JSONObject;

public class GlitchEffect extends EffectBase {

    public GlitchEffect(OptionsUtil.OptionsType effectType) {
        super(effectType);
    }

    public GlitchEffect(OptionsUtil.OptionsType effectType, OptionsUtil.OptionsType subType, boolean flag) {
        super(effectType, subType, flag);
    }

    public GlitchEffect(OptionsUtil.OptionsType maskType, JSONObject jSONObject, String str, String str2) {
        super(maskType, jSONObject, str, str2);
    }

    public GlitchEffect(JSONObject jSONObject) {
        super(jSONObject);
    }



    @Override
    public GlitchParameters getParams() {
        // Throws ClassCastException if effectModel is anything but a GlitchEffectModel; both init
        // methods below create one.
        return ((GlitchEffectModel) effectModel).getParams();
    }

    /**
     * These getters truncate the stored float toward zero, so a curve of 49.8 reads as 49.
     */
    public int getCurveValue() {
        return (int) getParams().getCurve();
    }

    public int getShiftValue() {
        return (int) getParams().getShift();
    }

    public int getTranslationValue() {
        return (int) getParams().getTranslation();
    }

    private int getJerkValue() {
        return (int) getParams().getJerk();
    }

    private int getWaveValue() {
        return (int) getParams().getWave();
    }

    private int getLineValue() {
        return (int) getParams().getLine();
    }

    /**
     * Routes a control value to the matching setter; SPEED_FX and STRENGTH go to setters inherited
     * from the base class, and any other type is ignored.
     */
    public void setEffectValue(int i, OptionsUtil.OptionsType optionsType) {
        switch (optionsType) {
            case EFFECT_SHIFT:
                setShift(i);
                return;
            case EFFECT_SPEED_FX:
                setSpeedFx(i);
                return;
            case EFFECT_CURVE:
                setCurve(i);
                return;
            case EFFECT_RGB:
                setRgb(i);
                return;
            case EFFECT_FLICKER:
                setFlicker(i);
                return;
            case STRENGTH:
                setStrengthValue(i);
                return;
            case TRANSLATION:
                setTranslation(i);
                return;
            case EFFECT_WAVE:
                setWave(i);
                return;
            case EFFECT_LINE:
                setLine(i);
                return;
            case EFFECT_JERK:
                setJerk(i);
                return;
            case EFFECT_SPEED:
                setSpeed(i);
                return;
            default:
                return;
        }
    }

    /**
     * Stores the value and then refreshes the filter, as setCurve, setShift, setSpeed and setRgb
     * also do.
     */
    public void setFlicker(int i) {
        getParams().setFlicker(i);
        updateFilter();
    }

    public void setCurve(int i) {
        getParams().setCurve(i);
        updateFilter();
    }

    public void setShift(int i) {
        getParams().setShift(i);
        updateFilter();
    }

    public void setSpeed(int i) {
        getParams().setSpeed(i);
        updateFilter();
    }

    public void setRgb(int i) {
        getParams().setRgb(i);
        updateFilter();
    }

    /**
     * Unlike the setters above, this one and setWave, setLine and setJerk do not call
     * updateFilter.
     */
    public void setTranslation(int i) {
        getParams().setTranslation(i);
    }

    public void setWave(int i) {
        getParams().setWave(i);
    }

    public void setLine(int i) {
        getParams().setLine(i);
    }

    public void setJerk(int i) {
        getParams().setJerk(i);
    }

    @Override
    public EffectInstance duplicate() {
        // Makes a separate instance by serializing to JSON and rebuilding through the JSON
        // constructor, so only what toJson writes is carried over.
        return new GlitchEffect(toJson());
    }

    @Override
    protected void createVariant() {
        // Default mask for every variant except PIXELATE, which switches to an ellipse below.
        OptionsUtil.OptionsType maskMode = OptionsUtil.OptionsType.MASK_NONE;
        // Premium variants used without a purchase are reported to the timeline
        switch (effectType) {
            case VHS:
                // Premium status is checked on each call, so the report is added every time a
                // non-premium variant is built.
                if (!PurchaseManager.getInstance().isPremium()) {
                    // VHS gets a VhsEffect in both branches; only the non-premium branch adds the
                    // "VHS" report.
                    filter = new VhsEffect(filterOption);
                    TimelineManager.getInstance().addProFeature("VHS");
                    break;
                } else {
                    filter = new VhsEffect(filterOption);
                    break;
                }
            case PIXELATE:
                filter = new PixelateFilter(pixelateOption);
                maskMode = OptionsUtil.OptionsType.MASK_ELLIPSE;
                break;
            case RGB:
                // Without premium, RGB and SCAN assign no filter here, so the null check below
                // decides what is used.
                if (!PurchaseManager.getInstance().isPremium()) {
                    TimelineManager.getInstance().addProFeature("RGB");
                    break;
                } else {
                    filter = new RgbShiftFilter();
                    break;
                }
            case CRT:
                filter = new CrtScanFilter(filterOption);
                break;
            case SCAN:
                if (!PurchaseManager.getInstance().isPremium()) {
                    TimelineManager.getInstance().addProFeature("SCan");
                    break;
                } else {
                    filter = new NoiseFilter(filterOption);
                    break;
                }
            case TAPE:
                filter = new SliceShiftFilter();
                break;
        }
        // The base variant is only built when filter is still null; a non-null filter, whether set
        // in this switch or already present, is kept.
        if (filter == null) {
            super.createVariant();
        }
        // Runs after the filter choice and updates the mask on both the live and the copied
        // parameters of the model.
        effectModel.setMaskMode(maskMode);
    }

    public int getRgbValue() {
        return (int) getParams().getRgb();
    }

    @Override
    public int getSpeedValue() {
        return (int) getParams().getSpeed();
    }

    public int getFlickerValue() {
        return (int) getParams().getFlicker();
    }

    @Override
    protected String getTypeName() {
        return "glitch";
    }

    @Override
    public String getDisplayName() {
        // Names come from string resources; types outside the six glitch variants use the base
        // class name.
        switch (effectType) {
            case VHS:
                return LightxApplication.getInstance().getString(R.string.ga_vhs);
            case PIXELATE:
                return LightxApplication.getInstance().getString(R.string.ga_pixlate);
            case RGB:
                return LightxApplication.getInstance().getString(R.string.ga_rgb);
            case CRT:
                return LightxApplication.getInstance().getString(R.string.ga_crt);
            case SCAN:
                return LightxApplication.getInstance().getString(R.string.ga_scan);
            case TAPE:
                return LightxApplication.getInstance().getString(R.string.ga_tape);
            default:
                return super.getDisplayName();
        }
    }

    @Override
    public int getIconResource() {
        // TAPE uses the grid drawable, and unlisted types use the base icon.
        switch (effectType) {
            case VHS:
                return R.drawable.vhs;
            case PIXELATE:
                return R.drawable.pixelise;
            case RGB:
                return R.drawable.rgb;
            case CRT:
                return R.drawable.crt;
            case SCAN:
                return R.drawable.scan;
            case TAPE:
                return R.drawable.grid;
            default:
                return super.getIconResource();
        }
    }

    @Override
    protected EffectParameters createParameters(JSONObject json) {
        // JSON-built parameters are GlitchParameters, the same type GlitchEffectModel parses.
        return new GlitchParameters(json);
    }

    @Override
    protected void initFromJson(JSONObject json) {
        effectModel = new GlitchEffectModel(json);
    }

    @Override
    protected void initFromType(OptionsUtil.OptionsType optionsType) {
        // The option type is passed on so GlitchParameters can apply per-variant defaults, such as
        // a PIXELATE strength of 50.
        effectModel = new GlitchEffectModel(optionsType);
    }

    @Override
    public int getValue(OptionsUtil.OptionsType optionsType) {
        // Delegates to getParameterValue, so STRENGTH is covered here.
        return getParameterValue(optionsType);
    }

    /**
     * Same mapping as getParameterValue except that STRENGTH returns 0 here; unknown types also
     * give 0.
     */
    public int getEffectValue(OptionsUtil.OptionsType optionsType) {
        switch (optionsType) {
            case EFFECT_SHIFT:
                return getShiftValue();
            case EFFECT_SPEED_FX:
                return getSpeedFxValue();
            case EFFECT_CURVE:
                return getCurveValue();
            case EFFECT_RGB:
                return getRgbValue();
            case EFFECT_FLICKER:
                return getFlickerValue();
            case EFFECT_SPEED:
                return getSpeedValue();
            case TRANSLATION:
                return getTranslationValue();
            case EFFECT_WAVE:
                return getWaveValue();
            case EFFECT_LINE:
                return getLineValue();
            case EFFECT_JERK:
                return getJerkValue();
            default:
                return 0;
        }
    }

    /**
     * Covers every type setEffectValue accepts, with STRENGTH read from the base class.
     */
    public int getParameterValue(OptionsUtil.OptionsType optionsType) {
        switch (optionsType) {
            case EFFECT_SHIFT:
                return getShiftValue();
            case EFFECT_SPEED_FX:
                return getSpeedFxValue();
            case EFFECT_CURVE:
                return getCurveValue();
            case EFFECT_RGB:
                return getRgbValue();
            case EFFECT_FLICKER:
                return getFlickerValue();
            case EFFECT_SPEED:
                return getSpeedValue();
            case TRANSLATION:
                return getTranslationValue();
            case EFFECT_WAVE:
                return getWaveValue();
            case EFFECT_LINE:
                return getLineValue();
            case EFFECT_JERK:
                return getJerkValue();
            case STRENGTH:
                return getStrengthValue();
            default:
                return 0;
        }
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }
}
