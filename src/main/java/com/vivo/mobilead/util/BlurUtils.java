/*
 * The asynchronous blur runs the synchronous one on a worker pool and posts the outcome to the
 * main thread. The synchronous blur scales the source, copies it into a mutable ARGB_8888 bitmap,
 * and averages each pixel with its neighbours in two box passes, first along rows into a scratch
 * buffer, then along columns back into the pixel array.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

/** Blurs a bitmap (scaled, then a box blur of the given radius) off the main thread. */
public class BlurUtils {

    /**
     * Called on the main thread: onBlurred with the blurred copy, or onError when the input was
     * rejected or blurring threw.
     */
    public interface BlurCallback {
        void onBlurred(Bitmap bitmap);

        void onError();
    }

    public static void blur(final Bitmap source, final float scale, final int radius, final BlurCallback callback) {
        ThreadHelper.executeOnWorkerPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Bitmap result = null;
                try {
                    // Throwable is caught so that an OutOfMemoryError from the bitmap allocations
                    // turns into onError instead of ending the worker task.
                    result = blur(source, scale, radius);
                } catch (Throwable t) {
                    LogUtil.logError("BlurUtils", String.valueOf(t.getMessage()));
                }
                final Bitmap blurred = result;
                ThreadHelper.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (callback == null) {
                            return;
                        }
                        if (blurred == null) {
                            callback.onError();
                        } else {
                            callback.onBlurred(blurred);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns null for a null or recycled source or a scale of zero or less; a radius below 1
     * returns the scaled copy without blurring.
     */
    static Bitmap blur(Bitmap source, float scale, int radius) {
        if (source == null || source.isRecycled() || scale <= 0) {
            return null;
        }
        // Example: 1080 x 1920 at scale 0.1 gives 108 x 192; the floor of 1 keeps a tiny scale
        // from asking createScaledBitmap for a zero size, which it rejects.
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        // The copy is mutable so setPixels can write back, and ARGB_8888 gives the four 8-bit
        // channels that boxPass unpacks.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // A row pass then a column pass equals an average over a square of up to (2r+1) x (2r+1)
        // pixels.
        boxPass(pixels, tmp, w, h, radius, true);
        boxPass(tmp, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n shrinks there: with r = 2 at i = 0 only
                // k = 0..2 count and n = 3.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha from sign-extending; the other channels are
                    // masked to one byte.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                // Each mean is at most 255, so every channel fits back into its own byte.
                out[idx] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
