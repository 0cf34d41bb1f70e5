/*
 * Carries a disk-cache result, either a decoded Bitmap or raw bytes with their file, to the
 * listener of the ImageLoadRunnable it was made with.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/** Hands an image found in the disk cache to the listener, on the main thread. */
public class DispatchRunnable extends SafeRunnable {
    private final ImageLoadRunnable runnable;
    private final byte[] bytes;
    private final File file;
    private final Bitmap bitmap;

    public DispatchRunnable(ImageLoadRunnable runnable, byte[] bytes, File file, Bitmap bitmap) {
        this.runnable = runnable;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        // A request made without a listener is dropped silently.
        if (runnable.listener == null) {
            return;
        }
        // A bitmap takes precedence; bytes and file are passed only when no bitmap is present, and
        // either of them may then be null.
        if (bitmap != null) {
            runnable.listener.onBitmapLoaded(runnable.url, bitmap);
        } else {
            runnable.listener.onBytesLoaded(runnable.url, bytes, file);
        }
    }
}
