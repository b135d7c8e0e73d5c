package com.belnetec.models;

public class Options {

    /**
     * One selectable option, as an OptionCallback reports it.
     */
    public static class Option {
    }
}
