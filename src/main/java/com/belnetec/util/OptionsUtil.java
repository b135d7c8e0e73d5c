package com.belnetec.util;

/**
 * The editor's option kinds. Constants are used by name: KeyframeBase keys its tracks by name(),
 * and EntityAction writes name() to JSON and reads it back through actionTypeFromName.
 */
public class OptionsUtil {

    public enum OptionsType {
        NONE,
        TRANSFORM,
        FILTER,
        ADJUSTMENT,

        // ColorSettings fields.
        BRIGHTNESS,
        CONTRAST,
        EXPOSURE,
        GAMMA,
        HUE,
        SATURATION,
        TINT,
        WARMTH,
        RED,
        GREEN,
        BLUE,
        SHADOW,
        HIGHLIGHT,

        // Animation slots and the audio fade styles.
        ANIMATION_IN,
        ANIMATION_OUT,
        ANIMATION_FADE_IN,
        ANIMATION_FADE_OUT,

        // Colour filters (BaseFilter.create and adjustShader).
        FILTER_SEPIA,
        FILTER_VIVID,
        FILTER_BLEACH,
        FILTER_BNW_NORMAL,
        FILTER_NATURE,
        FILTER_PEACH,
        FILTER_WARM,
        FILTER_COLD,
        FILTER_AZURE
    }

    /**
     * What an edit-history entry (EntityAction) did to its entity.
     */
    public enum ActionType {
        ADD,
        REMOVE,
        UPDATE
    }

    /**
     * The inverse of ActionType.name(); an unknown name throws IllegalArgumentException.
     */
    public static ActionType actionTypeFromName(String name) {
        return ActionType.valueOf(name);
    }
}
