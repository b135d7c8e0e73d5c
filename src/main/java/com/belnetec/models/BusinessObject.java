/*
 * Base subclass whose getTitle and getMessage overrides still return null.
 */
package com.belnetec.models;

public class BusinessObject extends Base {
    private static final long serialVersionUID = 1;

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getMessage() {
        return null;
    }

}
