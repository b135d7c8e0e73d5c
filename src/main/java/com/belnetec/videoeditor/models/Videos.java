/*
 * Models a video search response parsed by Gson through the SerializedName keys. It holds a list
 * of hits, each with a picture id and four renditions (large, medium, small, tiny) that carry a
 * URL, width, height and size. Of the renditions, only the tiny one's URL is exposed through
 * getters.
 */
package com.belnetec.videoeditor.models;

import com.google.gson.annotations.SerializedName;
import com.belnetec.config.AppConfig;
import com.belnetec.models.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class Videos extends BusinessObject {

    @SerializedName("hits")
    private ArrayList<Video> hits;

    public ArrayList<Video> getHits() {
        // Null when the parsed response had no "hits" key.
        return hits;
    }

    public static class VideoTag implements Serializable {

        @SerializedName("large")
        private Tag large;

        @SerializedName("medium")
        private Tag medium;

        @SerializedName("tiny")
        private Tag tiny;

        @SerializedName("small")
        private Tag small;

    }

    public static class Tag implements Serializable {

        @SerializedName("url")
        private String url;

        @SerializedName("width")
        private int width;

        @SerializedName("size")
        private int size;

        @SerializedName("height")
        private int height;

        public String getUrl() {
            return url;
        }
    }

    public static class Video extends BusinessObject {

        @SerializedName("picture_id")
        private String pictureId;

        @SerializedName("videos")
        private VideoTag videoTags;

        @Override
        public String getTitle() {
            // The title is a thumbnail URL built from the configured base, the picture id and a
            // fixed "_295x166.jpg" suffix, so id 42 yields the base followed by "42_295x166.jpg".
            return AppConfig.videoThumbnailUrl+pictureId+"_295x166.jpg";
        }

        public String getPictureId() {
            return pictureId;
        }

        public Tag getTinyTag() {
            // Needs the "videos" object in the parsed data; without it videoTags is null and this
            // throws NullPointerException.
            return videoTags.tiny;
        }
    }


}
