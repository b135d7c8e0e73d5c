/*
 * Serializable Gson base for server responses, holding description, status code, message,
 * timestamp and response hash fields that subclasses inherit.
 */
package com.belnetec.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Base implements Serializable {
    private static final long serialVersionUID = 1;
    @SerializedName("description")
    private String description;
    /**
     * Starts at 2000, so a response without a statusCode key reports 2000.
     */
    @SerializedName("statusCode")
    private int statusCode = 2000;


    @SerializedName("message")
    private String message;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("responseHash")
    private String responseHash;

    public String getDescription() {
        return description;
    }

    public String getResponseHash() {
        return responseHash;
    }

    /**
     * Returns null here, as does getMessage below; subclasses may override both.
     */
    public String getTitle() {
        return null;
    }

    public String getMessage() {
        return null;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setVerified(boolean verified) {
    }
}
