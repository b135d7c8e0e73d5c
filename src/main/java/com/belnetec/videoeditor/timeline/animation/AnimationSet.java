/*
 * Holds up to three animations for one item, in an in, an out and an overall slot, and runs them
 * in that order over a value. setAnimation fills each slot through AnimationBase.create, either
 * when called directly or from JSON via the constructor and loadFromJson. Every slot is built with
 * the optionsType given to the constructor. prepareTransform, prepareParams and applyToFloat feed
 * each present slot's output into the next, so the overall animation sees the in and out results.
 * Empty slots are skipped everywhere, and the getters report -1 or ANIMATION_NONE for them.
 */
package com.belnetec.videoeditor.timeline.animation;

import com.belnetec.timeline.model.TimeRange;
import com.belnetec.timeline.model.TimeValue;
import com.belnetec.util.OptionsUtil;
import com.belnetec.util.OptionsUtil.OptionsType;
import com.belnetec.videoeditor.timeline.JsonSerializable;
import com.belnetec.videoeditor.timeline.Transform;
import com.belnetec.videoeditor.timeline.effect3.EffectParameters;

import org.json.JSONException;
import org.json.JSONObject;

public class AnimationSet implements JsonSerializable {
    private AnimationBase inAnimation;
    private AnimationBase outAnimation;
    private AnimationBase overallAnimation;
    /**
     * Passed as the first argument of AnimationBase.create for every slot, so all three animations
     * share it. It is only set by the constructors.
     */
    private OptionsType optionsType;
    
    public AnimationSet(OptionsType optionsType) {
        this.optionsType = optionsType;
    }

    // Constructor from JSONObject
    public AnimationSet(OptionsType type, JSONObject jsonObject, TimeRange timeRange) {
        this.optionsType = type;
        // A null object leaves all slots empty. Each of the three keys is optional. If a key is
        // present but does not hold a JSON object, getJSONObject throws; the exception is caught
        // below and the keys after it are skipped. Bad contents inside an object are caught in
        // loadFromJson and do not stop the other keys.
        if(jsonObject != null) {
            try {
                // Load In Animation
                if (jsonObject.has("in_animation")) {
                    JSONObject inJson = jsonObject.getJSONObject("in_animation");
                    loadFromJson(OptionsType.ANIMATION_IN, inJson, timeRange);
                }

                // Load Out Animation
                if (jsonObject.has("out_animation")) {
                    JSONObject outJson = jsonObject.getJSONObject("out_animation");
                    loadFromJson(OptionsType.ANIMATION_OUT, outJson, timeRange);
                }

                // Load Overall Animation
                if (jsonObject.has("overall_animation")) {
                    JSONObject overallJson = jsonObject.getJSONObject("overall_animation");
                    loadFromJson(OptionsType.ANIMATION_OVERALL, overallJson, timeRange);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Reads "duration" as a long and maps "animation_type" through OptionsUtil.getOptionsType,
     * then hands both to setAnimation for the slot named by type. If either key is missing or of
     * the wrong kind, the JSONException is printed and the slot keeps what it held before.
     */
    public void loadFromJson( OptionsType type,JSONObject jsonObject, TimeRange timeRange) {
        try {
            long duration = jsonObject.getLong("duration");
            OptionsType actionType = OptionsUtil.getOptionsType(jsonObject.getString("animation_type"));
            setAnimation(type, actionType, timeRange,duration);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns -1 both for an empty slot and for any type other than the three slot types, so
     * callers cannot tell these two cases apart.
     */
    public long getDuration(OptionsType optionsType) {
        switch (optionsType) {
            case ANIMATION_IN:
                return inAnimation != null ? inAnimation.getDuration() : -1;

            case ANIMATION_OUT:
                return outAnimation != null ? outAnimation.getDuration() : -1;

            case ANIMATION_OVERALL:
                return overallAnimation != null ? overallAnimation.getDuration() : -1;
        }
        return -1;
    }

    /**
     * Like getDuration, answers ANIMATION_NONE both for an empty slot and for a non-slot type.
     */
    public OptionsType getAnimationType(OptionsType optionsType) {
        switch (optionsType) {
            case ANIMATION_IN:
                return inAnimation != null ? inAnimation.getAnimationType() : OptionsType.ANIMATION_NONE;

            case ANIMATION_OUT:
                return outAnimation != null ? outAnimation.getAnimationType() : OptionsType.ANIMATION_NONE;

            case ANIMATION_OVERALL:
                return overallAnimation != null ? overallAnimation.getAnimationType() : OptionsType.ANIMATION_NONE;
        }
        return OptionsType.ANIMATION_NONE;
    }
    @Override
    public JSONObject toJson() {
        // Writes only filled slots, under the same keys the constructor reads, so an empty set
        // gives an empty object.
        JSONObject jsonObject = new JSONObject();
        try {
            if (inAnimation != null) {
                jsonObject.put("in_animation", inAnimation.toJson());
            }
            if (outAnimation != null) {
                jsonObject.put("out_animation", outAnimation.toJson());
            }
            if (overallAnimation != null) {
                jsonObject.put("overall_animation", overallAnimation.toJson());
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Order matters: in, then out, then overall, each receiving the previous result. With no
     * slots, initialTransform itself is returned.
     */
    public Transform prepareTransform(Transform initialTransform,TimeValue timeValue)
    {
        Transform t = initialTransform;
        if(inAnimation != null) {
            t = inAnimation.prepareTransform(t,timeValue);
        }
        if(outAnimation != null) {
            t = outAnimation.prepareTransform(t,timeValue);
        }
        if(overallAnimation != null) {
            t = overallAnimation.prepareTransform(t,timeValue);
        }
        return t;
    }
    /**
     * Chains like prepareTransform but through applyToTransform on EffectParameters. Each present
     * slot receives the object the previous one returned.
     */
    public EffectParameters prepareParams(EffectParameters params,TimeValue timeValue)
    {
        EffectParameters tt = params;
        if(inAnimation != null)
        {
            tt = inAnimation.applyToTransform(tt, timeValue);
        }
        if(outAnimation != null)
        {
            tt = outAnimation.applyToTransform(tt, timeValue);
        }
        if(overallAnimation != null)
        {
            tt = overallAnimation.applyToTransform(tt, timeValue);
        }
        return tt;
    }
    /**
     * actionType picks the slot and animationType the kind of animation; any other actionType is
     * ignored. A call replaces whatever the slot held with what create returns.
     */
    public void setAnimation(OptionsType actionType , OptionsType animationType,TimeRange range ,long duration) {
        if (actionType == OptionsType.ANIMATION_IN) {
            inAnimation = AnimationBase.create(optionsType,actionType,animationType,range,duration);
        } else if (actionType == OptionsType.ANIMATION_OUT) {
            outAnimation = AnimationBase.create(optionsType,actionType,animationType,range,duration);
        } else if (actionType == OptionsType.ANIMATION_OVERALL) {
            overallAnimation = AnimationBase.create(optionsType,actionType,animationType,range,duration);
        }
    }

    /**
     * Only adjusts an animation already in its slot. An empty slot or a non-slot type is a no-op,
     * so setAnimation must come first.
     */
    public void setDuration(OptionsType type, long duration) {
        switch (type)
        {
            case ANIMATION_IN:
            {
                if(inAnimation != null) {
                    inAnimation.setDuration(duration);
                }
            }
            break;
            case ANIMATION_OUT:
            {
                if(outAnimation != null) {
                    outAnimation.setDuration(duration);
                }
            }
            break;
            case ANIMATION_OVERALL:
            {
                if(overallAnimation != null) {
                    overallAnimation.setDuration(duration);
                }
            }
            break;
        }
    }

    /**
     * Chains opacity through getOpacityValue in the same in, out, overall order. For example, with
     * only an OpacityAnimation whose factor at timeValue is 0.5, an initial 0.8 comes back as 0.4.
     */
    public float applyToFloat(float initialOpacity, TimeValue timeValue) {
        float opacity = initialOpacity;
        if(inAnimation != null)
        {
            opacity = inAnimation.getOpacityValue(opacity, timeValue);
        }
        if(outAnimation != null)
        {
            opacity = outAnimation.getOpacityValue(opacity, timeValue);
        }
        if(overallAnimation != null)
        {
            opacity = overallAnimation.getOpacityValue(opacity, timeValue);
        }
        return opacity;
    }

    /**
     * Passes the new range to every present slot; unlike the other methods, it visits overall
     * before out.
     */
    public void updateWith(TimeRange timeRange) {

        if(inAnimation != null)
        {
            inAnimation.updateWith(timeRange);
        }
        if(overallAnimation != null)
        {
            overallAnimation.updateWith(timeRange);
        }
        if(outAnimation != null)
        {
            outAnimation.updateWith(timeRange);
        }
    }
    /**
     * Returns the chosen slot's JSON with an added "animation_mode" holding the enum name. If that
     * slot is empty or the type is not a slot type, the result holds only "animation_mode". A null
     * animationType throws at name(); the exception is caught and the empty object is returned.
     */
    public JSONObject toJsonForType(OptionsType animationType) {
        JSONObject jsonObject = null;
        try {
            if (inAnimation != null && animationType == OptionsType.ANIMATION_IN) {
                jsonObject = inAnimation.toJson();
            } else if (outAnimation != null && animationType == OptionsType.ANIMATION_OUT) {
                jsonObject = outAnimation.toJson();
            } else if (overallAnimation != null && animationType == OptionsType.ANIMATION_OVERALL) {
                jsonObject = overallAnimation.toJson();
            }
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("animation_mode", animationType.name());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }
}
