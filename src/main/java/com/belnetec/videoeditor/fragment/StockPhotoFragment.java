/*
 * Shows popular stock images in a 3-column grid and reports a tapped item to the pick listener.
 * fetchItems, readItems and getMimeType are the hooks that StockVideoFragment overrides to show
 * videos instead. A response fills two parallel lists: a thumbnail URL for the grid and, at the
 * same index, the media URL that is picked. Each cell's position is kept in its view tag, so
 * onClick can find that media URL.
 */
package com.belnetec.videoeditor.fragment;

import andor.videoeditor.maker.videomix.R;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnetec.adapter.DelegateAdapter;
import com.belnetec.base.BaseFragment;
import com.belnetec.callback.AdapterDelegate;
import com.belnetec.callback.MediaCallbackAdapter;
import com.belnetec.models.Categories;
import com.belnetec.videoeditor.manager.PixabayFeed;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo tab of SearchTabFragment: popular stock images in a 3-column grid; tapping one picks it.
 */
public class StockPhotoFragment extends BaseFragment implements View.OnClickListener,
        AdapterDelegate<PhotoAlbumFragment.PhotoViewHolder>, Response.Listener<Object>, Response.ErrorListener {

    private View rootView;
    private TextView messageView;
    private MediaCallbackAdapter pickListener;
    private final DelegateAdapter adapter = new DelegateAdapter();
    /**
     * Kept index-aligned with mediaUrls: readItems adds one entry to each list per hit.
     */
    protected final List<String> thumbnailUrls = new ArrayList<>();
    protected final List<String> mediaUrls = new ArrayList<>();

    protected void fetchItems() {
        PixabayFeed.getInstance().fetchPopularImages(this, this);
    }

    protected void readItems(Object response) {
        for (Categories.Category hit : ((Categories) response).getHits()) {
            thumbnailUrls.add(hit.getWebformatUrl());
            mediaUrls.add(hit.getLargeImageUrl());
        }
    }

    protected String getMimeType() {
        return "image/jpeg";
    }

    public void setPickListener(MediaCallbackAdapter pickListener) {
        this.pickListener = pickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and the feed fetched only once. When the fragment's view is created
        // again, the kept view is detached from its old parent, because a view can have only one
        // parent.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_stock_media, container, false);
            messageView = rootView.findViewById(R.id.stockMessage);
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            adapter.configure(0, this);
            recyclerView.setAdapter(adapter);
            fetchItems();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResponse(Object response) {
        // Clearing first makes a repeated response replace the items instead of appending to them.
        thumbnailUrls.clear();
        mediaUrls.clear();
        readItems(response);
        messageView.setVisibility(View.GONE);
        // The item count follows mediaUrls, which is the list onClick indexes.
        adapter.setItemCount(mediaUrls.size());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failure keeps any items already shown and only adds the message.
        messageView.setText(R.string.stock_load_failed);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public PhotoAlbumFragment.PhotoViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_search_results, parent, false);
        view.setOnClickListener(this);
        return new PhotoAlbumFragment.PhotoViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void bindViewHolder(int position, PhotoAlbumFragment.PhotoViewHolder holder) {
        holder.itemView.setTag(position);
        // A ratio of 1 makes each cell square.
        holder.imageView.setAspectRatio(1f);
        Glide.with(activity).load(thumbnailUrls.get(position)).transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.color.content_background).into(holder.imageView);
    }

    @Override
    public void onClick(View view) {
        if (pickListener != null) {
            // The position tag set in bindViewHolder selects the media URL, not the thumbnail.
            // With no listener set, the tap does nothing.
            pickListener.onUriSaved(Uri.parse(mediaUrls.get((Integer) view.getTag())), getMimeType());
        }
    }
}
