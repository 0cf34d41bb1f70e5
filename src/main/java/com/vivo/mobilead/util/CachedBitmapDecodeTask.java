package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.unified.base.callback.ResultCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

/** Decodes a cached image at a sample size off the main thread and hands it to the callback on the main thread. */
public class CachedBitmapDecodeTask extends SafeRunnable {
    private final String url;
    private final int sampleSize;
    private final ResultCallback callback;

    public CachedBitmapDecodeTask(String url, int sampleSize, ResultCallback callback) {
        this.url = url;
        this.sampleSize = sampleSize;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        final Bitmap bitmap = DiskCache.getInstance().decodeBitmap(url, sampleSize);
        if (callback == null) {
            return;
        }
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                callback.onResult(url, bitmap);
            }
        });
    }
}
