/*
 * Shows up to 100 device images in a three-column grid and hands the tapped one to a pick listener
 * as an image/jpeg Uri. What is shown depends on storage permission. refreshContent either
 * requests the permission and shows the permission page, or loads URIs from PhotoAlbumLoader and
 * builds a DelegateAdapter. For that adapter, this fragment acts as AdapterDelegate and creates
 * and binds the cells. While the fragment is started it is registered on EventBus, and a granted
 * StoragePermissionEvent runs refreshContent again. One onClick serves the permission button, the
 * album button and the grid cells.
 */
package com.belnetec.videoeditor.fragment;

import andor.videoeditor.maker.videomix.R;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.belnetec.base.BaseFragment;
import com.belnetec.adapter.DelegateAdapter;
import com.belnetec.callback.AdapterDelegate;
import com.belnetec.callback.MediaCallbackAdapter;
import com.belnetec.media.PhotoAlbumLoader;
import com.belnetec.util.FontUtils;
import com.belnetec.util.StoragePermissionEvent;
import com.belnetec.view.DynamicHeightImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoAlbumFragment extends BaseFragment implements View.OnClickListener, AdapterDelegate {

    private View rootView = null;
    private RecyclerView recyclerView = null;
    /**
     * Stays null until permission is granted and the loader has run; getImageCount treats null as
     * zero items.
     */
    private List<Uri> imageUris;
    private MediaCallbackAdapter pickListener;
    private TextView albumButton;

    private View permissionPage;
    private TextView headerText;
    private TextView subHeaderText;
    private TextView permissionButton;
    private DelegateAdapter adapter;

    // shows at most 100 images
    private int getImageCount() {
        // For example, null gives 0, 40 URIs give 40 and 250 give 100; the adapter is configured
        // with this count, so bindViewHolder only sees positions below it.
        return imageUris == null ? 0 : imageUris.size() < 100 ? imageUris.size() : 100;
    }


    private void refreshContent() {
        // Without the permission, the grid and album button are hidden behind the permission page,
        // and the method returns before anything is loaded.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
            permissionPage.setVisibility(View.VISIBLE);
            albumButton.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        // Every refresh reloads the URIs and installs a new layout manager and adapter, replacing
        // any earlier ones.
        imageUris = PhotoAlbumLoader.getInstance().getImageUris(activity);
        final GridLayoutManager manager = new GridLayoutManager(activity, 3);
        recyclerView.setVisibility(View.VISIBLE);
        albumButton.setVisibility(View.VISIBLE);
        permissionPage.setVisibility(View.GONE);
        recyclerView.setLayoutManager(manager);

        adapter = new DelegateAdapter();
        adapter.configure(getImageCount(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindViewHolder(int position, RecyclerView.ViewHolder holder) {
        // The Uri is stored as a view tag so that onClick can recover which image was tapped.
        final Uri uri = imageUris.get(position);
        final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        holder.itemView.setTag(R.id.tagImageUri, uri);
        viewHolder.imageView.setAspectRatio(1f);
        // Loads the image from the Uri's path as a File rather than through a content resolver;
        // the placeholder color shows until it arrives.
        Glide.with(activity).load(new File(uri.getPath())).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.color.content_background)
                .into(viewHolder.imageView);
        holder.itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btnPermission:
                activity.requestStoragePermission();
                break;
            case R.id.tvPhotoAlbum:
                activity.openPhotoAlbum(pickListener);
                break;
            default:
                // Any view that is not one of the two buttons is treated as a grid cell, with the
                // Uri set in bindViewHolder; the mime type is always image/jpeg, and with no
                // listener the tap is ignored.
                Uri uri = (Uri) view.getTag(R.id.tagImageUri);
                if (pickListener != null) {
                    pickListener.onUriSaved(uri, "image/jpeg");
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is inflated and wired only once, and later onCreateView calls return the
        // same instance.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_photo_album, container, false);

            recyclerView = rootView.findViewById(R.id.recyclerView);
            permissionPage = rootView.findViewById(R.id.permissionPage);
            headerText = permissionPage.findViewById(R.id.headerText);
            subHeaderText = permissionPage.findViewById(R.id.subHeaderText);
            permissionButton = permissionPage.findViewById(R.id.btnPermission);

            albumButton = rootView.findViewById(R.id.tvPhotoAlbum);
            albumButton.setOnClickListener(this);

            permissionButton.setOnClickListener(this);

            FontUtils.applyFont(activity, FontUtils.Fonts.CUSTOM_FONT_SEMIBOLD, headerText);
            FontUtils.applyFont(activity, FontUtils.Fonts.CUSTOM_FONT_REGULAR, albumButton, subHeaderText, permissionButton);
            refreshContent();
        } else {
            //this removes the view from its parent if it already has one!
            if (rootView.getParent() != null)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so permission events arrive only while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void storagePermissionChanged(StoragePermissionEvent permissionEvent) {
        // Only a grant triggers a refresh; a denial leaves the permission page as it is.
        if (permissionEvent.isGranted())
            refreshContent();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {

        final View view = layoutInflater.inflate(R.layout.layout_search_results, parent, false);
        view.setOnClickListener(this);
        return new PhotoViewHolder(view);
    }

    public void setPickListener(MediaCallbackAdapter pickListener) {
        this.pickListener = pickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell uses the same layout, so there is a single view type.
        return 0;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        DynamicHeightImageView imageView;

        public PhotoViewHolder(View rowView) {
            super(rowView);
            imageView = rowView.findViewById(R.id.imageView);
        }
    }
}
