/*
 * Checks that UrlBuilder.appendAppParams adds the app name, platform, version and the default
 * locale's language as query parameters. It starts them with ? on a bare URL and with & after an
 * existing query.
 */
package com.belnetec.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UrlBuilderTest {

    @Test
    public void appendsAppNamePlatformVersionAndLanguage() {
        String params = "appname=VideoMix&platform=android&version=1&lang=" + Locale.getDefault().getLanguage();
        assertEquals("https://feed.test/list?" + params, UrlBuilder.appendAppParams("https://feed.test/list"));
        assertEquals("https://feed.test/list?page=2&" + params, UrlBuilder.appendAppParams("https://feed.test/list?page=2"));
        // An empty URL comes back empty, with no parameters added.
        assertEquals("", UrlBuilder.appendAppParams(""));
    }
}
