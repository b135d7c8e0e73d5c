/*
 * Reads Videos through a Gson that has ListTypeAdapterFactory registered. It checks that the hits
 * list accepts a single object, an array or null, and that the fields after it are still read.
 */
package com.belnetec.feed.adapter;

import static org.junit.Assert.assertEquals;

import com.belnetec.videoeditor.models.Videos;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class ListTypeAdapterTest {
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ListTypeAdapterFactory()).create();

    @Test
    public void aSingleObjectOrAnArrayReadsAsAList() {
        Videos one = gson.fromJson("{\"hits\":{\"picture_id\":\"7\",\"videos\":{\"tiny\":{\"url\":\"t.mp4\"}}}}", Videos.class);
        assertEquals(1, one.getHits().size());
        assertEquals("t.mp4", one.getHits().get(0).getTinyTag().getUrl());
        // getTitle is derived from picture_id: "7" gives the thumbnail URL ending in
        // 7_295x166.jpg.
        assertEquals("https://i.vimeocdn.com/video/7_295x166.jpg", one.getHits().get(0).getTitle());

        Videos two = gson.fromJson("{\"hits\":[{\"picture_id\":\"1\"},{\"picture_id\":\"2\"}],\"statusCode\":200}", Videos.class);
        assertEquals("2", two.getHits().get(1).getPictureId());
        assertEquals(200, two.getStatusCode());
    }

    @Test
    public void aNullListLeavesTheRestReadable() {
        Videos none = gson.fromJson("{\"hits\":null,\"statusCode\":200}", Videos.class);
        // A null hits value reads as an empty list rather than null, and statusCode after it is
        // still parsed.
        assertEquals(0, none.getHits().size());
        assertEquals(200, none.getStatusCode());
    }
}
