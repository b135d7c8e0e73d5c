/*
 * Gson model for an ads configuration whose "body" array becomes a list of Ads, each carrying
 * placement, size, timing and server fields plus the shared Base fields. The two lookup methods
 * scan that list and allow it to be absent.
 */
package com.belnetec.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdsConfig extends Base {

    @SerializedName("body")
    private ArrayList<Ads> ads;

    public ArrayList<String> getAdmobAdCodes(){
        ArrayList<String> admobIds = new ArrayList<>();
        if (ads != null) {
            for (Ads ad : ads) {
                // Comparing from the constant side means an ad with a null adServer is skipped
                // rather than throwing; the result holds adCode, not adMobCode, and is empty when
                // ads is null.
                if("admob".equalsIgnoreCase(ad.getAdServer()))
                    admobIds.add(ad.adCode);
            }
        }
        return admobIds;
    }

    public Ads findAdByType(String type) {
        if (ads != null) {
            for (Ads ad : ads) {
                // Returns the first ad whose adType matches ignoring case, or null if none does; a
                // null type argument throws NullPointerException when the list is non-empty.
                if (type.equalsIgnoreCase(ad.getAdType()))
                    return ad;
            }
        }
        return null;
    }

    public static class Ads extends Base {
        @SerializedName("adCode")
        private String adCode;
        @SerializedName("adId")
        private String adId;

        @SerializedName("adMobCode")
        private String adMobCode;

        @SerializedName("adType")
        private String adType;

        @SerializedName("appName")
        private String appName;

        @SerializedName("adServer")
        private String adServer;

        @SerializedName("version")
        private String version;

        /**
         * Numeric fields stay 0 when their key is missing from the JSON.
         */
        @SerializedName("delay")
        private int delay;

        @SerializedName("platform")
        private String platform;

        @SerializedName("page")
        private String page;

        @SerializedName("placement")
        private String placement;

        @SerializedName("height")
        private int height;

        @SerializedName("width")
        private int width;

        @SerializedName("timeGap")
        private int timeGap;

        @SerializedName("freq")
        private int freq;

        @SerializedName("status")
        private int status;

        public String getAdServer() {
            return adServer;
        }

        public String getAdMobCode() {
            return adMobCode;
        }

        public String getAdCode() {
            return adCode;
        }

        public String getAdType() {
            return adType;
        }

        public int getDelay() {
            return delay;
        }

        public int getTimeGap() {
            return timeGap;
        }
    }
}
