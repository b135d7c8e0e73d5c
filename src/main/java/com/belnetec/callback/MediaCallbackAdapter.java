/*
 * Abstract callback for media results such as saved or imported URIs, imported stickers, ready
 * bitmaps and loaded clip lists. Each method has an empty default body, so a subclass overrides
 * only the events it handles.
 */
package com.belnetec.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import com.belnetec.MediaClip;
import com.belnetec.models.BasetextModel;
import com.belnetec.view.stickers.Sticker;

import java.util.ArrayList;

public abstract class MediaCallbackAdapter {

    public void onUriSaved(Uri uri, String mimeType){}
    public void onUriImported(Uri uri, String identifier){}

    public void onUriImportedWithScale(Uri uri, String identifier, float scale){}

    public void onStickerImported(Uri uri, Sticker sticker){}

    public void onBitmapReady(Bitmap bitmap){}

    public void onBitmapWithModelReady(Bitmap bitmap, BasetextModel baseModel){}

    public void onItemsLoaded(ArrayList<MediaClip> mediaClips){}
}
