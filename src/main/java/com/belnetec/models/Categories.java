/*
 * Gson target for the image search response. Each hit carries a grid-size image URL and a large
 * image URL.
 */
package com.belnetec.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Image search response: the "hits" are the matching images.
 */
public class Categories extends BusinessObject {

    /**
     * Stays null when the response has no "hits" field, because Gson leaves absent fields unset.
     */
    @SerializedName("hits")
    private ArrayList<Category> hits;

    public ArrayList<Category> getHits() {
        return hits;
    }

    public static class Category implements Serializable {

        @SerializedName("webformatURL")
        private String webformatUrl;

        @SerializedName("largeImageURL")
        private String largeImageUrl;

        public String getWebformatUrl() {
            return webformatUrl;
        }

        public String getLargeImageUrl() {
            return largeImageUrl;
        }
    }
}
