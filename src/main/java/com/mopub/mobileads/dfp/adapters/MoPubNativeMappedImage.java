/*
 * Holds a drawable, a parsed URI and a scale, all fixed at construction, and returns them
 * unchanged through the three overridden NativeAd.Image getters.
 */
package com.mopub.mobileads.dfp.adapters;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

/**
 * A {@link NativeAd.Image} built from a MoPub image's drawable, URI and scale.
 */
public class MoPubNativeMappedImage extends NativeAd.Image {

  private Drawable drawable;
  private Uri uri;
  private double scale;

  public MoPubNativeMappedImage(Drawable drawable, String uri, double scale) {
    this.drawable = drawable;
    // Parsed once here, so each getUri call returns this same Uri instance.
    this.uri = Uri.parse(uri);
    this.scale = scale;
  }

  @Override
  public Drawable getDrawable() {
    return drawable;
  }

  @Override
  public double getScale() {
    return scale;
  }

  @Override
  public Uri getUri() {
    return uri;
  }

}
