package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/**
 * The result of an asynchronous image load from the disk cache: the bitmap, or null when there is none.
 */
public interface ResultCallback {
    void onResult(String url, Bitmap bitmap);
}
