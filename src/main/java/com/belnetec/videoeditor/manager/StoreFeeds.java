/*
 * Queues store feed requests for four product categories: featured, trending and new stickers,
 * each parsed into StickerList, and effects, parsed into EffectsList, with results delivered
 * through the caller's Volley listeners. When refresh is true, the application is first asked to
 * remove its cached entry for that URL. Every method is static and the class holds no state.
 */
package com.belnetec.videoeditor.manager;

import com.android.volley.Response;
import com.belnetec.application.BaseApplication;
import com.belnetec.feed.FeedRequestConfig;
import com.belnetec.feed.FeedRequestQueue;
import com.belnetec.view.effects.EffectsList;
import com.belnetec.view.stickers.StickerList;

public class StoreFeeds {
    public static void fetchFeaturedStickers(Response.Listener listener, Response.ErrorListener errorListener, boolean refresh) {
        String url = "https://store.example/andor-feeds-1.0/store/categoryProductDetails?categoryId=4";
        // Invalidation runs before the request is added to the queue.
        invalidateCachedUrl(url, refresh);
        FeedRequestConfig requestConfig = new FeedRequestConfig(url, StickerList.class, listener, errorListener);
        requestConfig.setEnabled(true);
        FeedRequestQueue.getInstance().add(requestConfig);
    }

    public static void fetchTrendingStickers(Response.Listener listener, Response.ErrorListener errorListener, boolean refresh) {
        String url = "https://store.example/andor-feeds-1.0/store/categoryProductDetails?categoryId=5";
        invalidateCachedUrl(url, refresh);
        FeedRequestConfig requestConfig = new FeedRequestConfig(url, StickerList.class, listener, errorListener);
        requestConfig.setEnabled(true);
        FeedRequestQueue.getInstance().add(requestConfig);
    }

    public static void fetchEffectsList(Response.Listener listener, Response.ErrorListener errorListener, boolean refresh) {
        String url = "https://store.example/andor-feeds-1.0/store/categoryProductDetails?categoryId=7";
        invalidateCachedUrl(url, refresh);
        // Effects are the only feed parsed into EffectsList instead of StickerList.
        FeedRequestConfig requestConfig = new FeedRequestConfig(url, EffectsList.class, listener, errorListener);
        requestConfig.setEnabled(true);
        FeedRequestQueue.getInstance().add(requestConfig);
    }

    public static void fetchNewStickers(Response.Listener listener, Response.ErrorListener errorListener, boolean refresh) {
        String url = "https://store.example/andor-feeds-1.0/store/categoryProductDetails?categoryId=2";
        invalidateCachedUrl(url, refresh);
        FeedRequestConfig requestConfig = new FeedRequestConfig(url, StickerList.class, listener, errorListener);
        requestConfig.setEnabled(true);
        FeedRequestQueue.getInstance().add(requestConfig);
    }

    /**
     * Public, so callers can invalidate any URL; it does nothing when toRefresh is false.
     */
    public static void invalidateCachedUrl(String url, boolean toRefresh) {
        if (toRefresh == true) {
            BaseApplication.getInstance().removeCachedUrl(url);
        }
    }
}
