/*
 * Hosts the album and stock-search fragments and turns a pick from any of them into this
 * activity's result. onCreate adds both fragments once, and onAttachFragment gives each one
 * pickListener, also when the fragment manager restores them after a recreation. Gallery picks go
 * through openPhotoAlbum, which remembers a listener, and then onActivityResult, which hands the
 * returned Uri to that listener as a JPEG. Storage permission answers are posted on EventBus as
 * StoragePermissionEvent instead of being returned to a caller.
 */
package com.belnetec.activities;

import andor.videoeditor.maker.videomix.R;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.belnetec.callback.MediaCallbackAdapter;
import com.belnetec.util.StoragePermissionEvent;
import com.belnetec.videoeditor.fragment.PhotoAlbumFragment;
import com.belnetec.videoeditor.fragment.SearchTabFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Launcher: hosts the media-pick screens. The editor that would take a picked item is not in the
 * repository, so the item is handed back as this activity's result (data Uri and type).
 */
public class HostActivity extends AppCompatActivity {
    private static final int REQUEST_STORAGE_PERMISSION = 101;
    private static final int REQUEST_PHOTO_ALBUM = 103;

    /**
     * The first pick ends the activity with RESULT_OK, carrying the item as the intent's data and
     * type.
     */
    private final MediaCallbackAdapter pickListener = new MediaCallbackAdapter() {
        @Override
        public void onUriSaved(Uri uri, String mimeType) {
            setResult(RESULT_OK, new Intent().setDataAndType(uri, mimeType));
            finish();
        }
    };

    /**
     * Starts as pickListener and is set back to it in every new instance, so a gallery result that
     * reaches a recreated activity still ends the pick.
     */
    private MediaCallbackAdapter albumListener = pickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        // Only on a fresh start. After a recreation the fragment manager restores both fragments,
        // and adding them again would duplicate them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.albumContainer, new PhotoAlbumFragment())
                    .add(R.id.searchContainer, new SearchTabFragment())
                    .commitNow();
        }
    }

    /** Every pick screen, new or restored after a recreation, hands its pick to this activity. */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof PhotoAlbumFragment) {
            ((PhotoAlbumFragment) fragment).setPickListener(pickListener);
        } else if (fragment instanceof SearchTabFragment) {
            ((SearchTabFragment) fragment).setPickListener(pickListener);
        }
    }

    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_STORAGE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        EventBus.getDefault().post(new StoragePermissionEvent(granted));
    }

    public void openPhotoAlbum(MediaCallbackAdapter listener) {
        albumListener = listener;
        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_PHOTO_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an intent are ignored. The picked Uri is reported
        // as image/jpeg.
        if (requestCode == REQUEST_PHOTO_ALBUM && resultCode == RESULT_OK && data != null) {
            albumListener.onUriSaved(data.getData(), "image/jpeg");
        }
    }
}
