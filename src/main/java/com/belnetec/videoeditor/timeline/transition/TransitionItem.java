/*
 * Describes one transition choice by its key, icon resource, transition type and its enabled and
 * reversed flags. Every field is set once, in the constructor or its initializer, and no method
 * changes it afterwards.
 */
package com.belnetec.videoeditor.timeline.transition;

public class TransitionItem {

    private String key;
    private String label;
    private int iconRes;
    private boolean enabled;
    private boolean reversed = false;
    /**
     * Nothing here assigns this field again, so every item reports a start ratio of 0.5.
     */
    private float startRatio = 0.5f;

    private TransitionManager.TransitionType type;

    public TransitionItem(String key, int iconRes, TransitionManager.TransitionType type, boolean enabled, boolean reversed) {
        this.key = key;
        this.type = type;
        // The label is always the key, because the constructor has no separate label argument.
        this.label = key;
        this.iconRes = iconRes;
        this.enabled = enabled;
        this.reversed = reversed;
    }


    public final float getStartRatio() {
        return startRatio;
    }

    public final String getLabel() {
        return label;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final String getKey() {
        return key;
    }

    public TransitionManager.TransitionType getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public boolean isReversed() {
        return reversed;
    }
}
