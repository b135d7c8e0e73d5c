/*
 * getAdmobAdCodes keeps only the codes of entries whose adServer is AdMob. findAdByType matches
 * adType regardless of case, so "interstitial" finds "Interstitial", and it returns null when no
 * entry has that type.
 */
package com.belnetec.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

public class AdsConfigTest {
    private final Gson gson = new Gson();

    @Test
    public void findsAdmobCodesAndAdsByType() {
        AdsConfig config = gson.fromJson("{\"body\":[{\"adServer\":\"AdMob\",\"adCode\":\"c1\",\"adType\":\"banner\"},"
                + "{\"adServer\":\"other\",\"adCode\":\"c2\",\"adType\":\"Interstitial\"}]}", AdsConfig.class);
        assertEquals("[c1]", config.getAdmobAdCodes().toString());
        assertEquals("c2", config.findAdByType("interstitial").getAdCode());
        assertNull(config.findAdByType("native"));
    }
}
