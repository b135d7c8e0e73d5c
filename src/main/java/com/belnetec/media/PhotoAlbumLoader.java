/*
 * Lists the device's images as file Uris built from MediaStore's file path column, newest first;
 * e.g. images added at times 0, 1 and 2 come back in the order 2, 1, 0.
 */
package com.belnetec.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's images from MediaStore, newest first, as file Uris.
 */
public class PhotoAlbumLoader {
    private static PhotoAlbumLoader instance;

    public static PhotoAlbumLoader getInstance() {
        if (instance == null) {
            instance = new PhotoAlbumLoader();
        }
        return instance;
    }

    public List<Uri> getImageUris(Context context) {
        List<Uri> uris = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor, as when no provider answers the query, gives an empty list.
            if (cursor == null) {
                return uris;
            }
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                // Rows without a path are skipped, so the list can be shorter than the cursor.
                if (path != null) {
                    uris.add(Uri.fromFile(new File(path)));
                }
            }
        }
        return uris;
    }
}
