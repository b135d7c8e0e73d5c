package com.belnetec.models;

public class LayerEnums {

    /**
     * The filter kind a FilterTypeCallback reports; no kind is named in the repository.
     */
    public enum FilterType {
    }
}
