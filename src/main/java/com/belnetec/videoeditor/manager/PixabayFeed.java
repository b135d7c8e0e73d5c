/*
 * Builds Pixabay API query URLs for popular and category-filtered videos and photos, and queues
 * each on the shared FeedRequestQueue together with the class its response is parsed into. Video
 * queries use the videos/ path and parse to Videos; photo queries use the base path and parse to
 * Categories. Results and errors reach callers only through the Volley listener pair they pass in,
 * since this class stores no state besides its single instance.
 */
package com.belnetec.videoeditor.manager;

import com.android.volley.Response;
import com.belnetec.config.AppConfig;
import com.belnetec.feed.FeedRequestConfig;
import com.belnetec.feed.FeedRequestQueue;
import com.belnetec.models.Categories;
import com.belnetec.videoeditor.models.Videos;

public class PixabayFeed {
    private static PixabayFeed instance = null;

    /**
     * Creates the single instance lazily on the first call.
     */
    public static PixabayFeed getInstance() {
        if(instance == null) {
            instance = new PixabayFeed();
        }
        return instance;
    }

    public void fetchPopularVideos(Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        // Always fetches page 1 with up to 100 trending popular videos.
        String url = AppConfig.pixabayUrl + "videos/?key=YOUR_PIXABAY_API_KEY&order=popular&trending=true&page=1&per_page=100";
        FeedRequestConfig requestConfig = new FeedRequestConfig(url, Videos.class, listener, errorListener);
        requestConfig.setEnabled(true);
        FeedRequestQueue.getInstance().add(requestConfig);
    }

    public void fetchPopularImages(Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        // Photo queries ask for high-resolution fields with safesearch on.
        String url = AppConfig.pixabayUrl + "?key=YOUR_PIXABAY_API_KEY&image_type=photo&order=popular&response_group=high_resolution&trending=true&page=1&per_page=100&safesearch=true";
        FeedRequestConfig requestConfig = new FeedRequestConfig(url, Categories.class, listener, errorListener);
        requestConfig.setEnabled(true);
        FeedRequestQueue.getInstance().add(requestConfig);
    }

    public void fetchVideosByCategory(String categoryId, int page, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        // Method calls bind tighter than +, so the replace calls act on the literal query suffix
        // before it is joined to the base URL; categoryId is inserted as given.
        String url = AppConfig.pixabayUrl + "videos/?key=YOUR_PIXABAY_API_KEY&order=popular&q=<category>&page=<page>&per_page=100".replace("<category>", categoryId).replace("<page>", String.valueOf(page));
        FeedRequestConfig requestConfig = new FeedRequestConfig(url, Videos.class, listener, errorListener);
        requestConfig.setEnabled(true);
        FeedRequestQueue.getInstance().add(requestConfig);
    }

    public void fetchImagesByCategory(String categoryId, int page, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        // Same substitution as for videos, limited to photos with high-resolution fields and
        // safesearch.
        String url = AppConfig.pixabayUrl + "?key=YOUR_PIXABAY_API_KEY&order=popular&image_type=photo&response_group=high_resolution&q=<category>&page=<page>&per_page=100&safesearch=true".replace("<category>", categoryId).replace("<page>", String.valueOf(page));
        FeedRequestConfig requestConfig = new FeedRequestConfig(url, Categories.class, listener, errorListener);
        requestConfig.setEnabled(true);
        FeedRequestQueue.getInstance().add(requestConfig);
    }
}
