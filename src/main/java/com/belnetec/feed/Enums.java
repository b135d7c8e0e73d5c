package com.belnetec.feed;

public class Enums {

    /**
     * The kind of slider that sends SliderListener events.
     */
    public enum SliderType {
        TWOWAY
    }
}
