package com.belnetec.videoeditor.fragment;

import com.belnetec.videoeditor.manager.PixabayFeed;
import com.belnetec.videoeditor.models.Videos;

/**
 * Video tab of SearchTabFragment: popular stock videos, shown by their thumbnails; tapping one
 * picks its video.
 */
public class StockVideoFragment extends StockPhotoFragment {

    @Override
    protected void fetchItems() {
        PixabayFeed.getInstance().fetchPopularVideos(this, this);
    }

    @Override
    protected void readItems(Object response) {
        for (Videos.Video video : ((Videos) response).getHits()) {
            thumbnailUrls.add(video.getTitle());
            mediaUrls.add(video.getTinyTag().getUrl());
        }
    }

    @Override
    protected String getMimeType() {
        return "video/mp4";
    }
}
