package com.vivo.mobilead.util.image.loader.listener;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/** Receives the result of an image load; override only what you need. */
public abstract class ImageLoadListener {
    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    public void onBytesLoaded(String url, byte[] bytes, File file) {
    }

    public void onLoadError(VivoAdError error) {
    }
}
