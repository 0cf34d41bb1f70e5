/*
 * Resolves one image url on a worker thread, first from the disk cache and, on a hit, hands the
 * cached bitmap, bytes or file to the main thread through DispatchRunnable. On a miss it looks the
 * url up in ImageLoader's shared task map. If a task is already registered and a listener is
 * present, it posts JoinRunningLoadRunnable to the loader's handler. Otherwise it registers a new
 * ImageLoadTask, submits it and blocks for the result, then posts FinishRunnable to the loader's
 * handler.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.thread.ThreadHelper;
import com.vivo.mobilead.util.image.loader.listener.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.AuxStringDecoder;

public class ImageLoadRunnable extends SafeRunnable {

    public final ImageLoader imageLoader;
    public final ImageLoadListener listener;
    public final String url;

    public ImageLoadRunnable(ImageLoader imageLoader, String url, ImageLoadListener listener) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void safelyRun() {
        // Urls with this suffix are loaded as raw bytes or a file instead of a bitmap
        boolean loadAsRaw = url.endsWith(StringDecoder.decode(new byte[]{}, 24));
        Bitmap bitmap = null;
        byte[] bytes = null;
        File file = null;
        if (!loadAsRaw) {
            bitmap = DiskCache.getInstance().getBitmap(url);
        } else {
            // From Android P (API 28) the raw form is read as a File, and before that as a byte
            // array; ImageLoadTask.call makes the same split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                file = DiskCache.getInstance().getFile(url);
            } else {
                bytes = DiskCache.getInstance().getBytes(url);
            }
        }
        // All three stay null only on a cache miss, the one case that starts or joins a load.
        if (bitmap == null && bytes == null && file == null) {
            ImageLoadTask task = (ImageLoadTask) ImageLoader.getTasks().get(url);
            if (task != null && listener != null) {
                // With an existing task but a null listener this branch is not taken, and a new
                // task is built that replaces the map entry for this url.
                ImageLoader.getHandler(imageLoader).post(new JoinRunningLoadRunnable(this));
            } else {
                task = new ImageLoadTask.Builder(url).setListener(listener).build();
                // Registered before submission so that later runnables for the same url find it
                // and join.
                ImageLoader.getTasks().put(url, task);
                Future<LoadResult> future = ThreadHelper.submitTask(task);
                // A timeout, interruption or failure inside the task surfaces as an exception from
                // get and is handled in the catch.
                try {
                    // Wait at most 10 seconds for the load to finish
                    LoadResult result = future.get(10000, TimeUnit.MILLISECONDS);
                    if (result.error == null) {
                        // The dispatch form is chosen by this second suffix check on the url, not
                        // by which result field is filled.
                        if (!url.endsWith(StringDecoder.decode(new byte[]{}, 57))) {
                            task.dispatchBitmap(result.bitmap);
                        } else {
                            task.dispatchBytes(result.bytes, result.file);
                        }
                    } else {
                        task.dispatchError(result.error);
                    }
                } catch (Exception e) {
                    if (task != null) {
                        // This also covers timeouts: after 10000 ms the wait ends and listeners
                        // get code 402110, even though the submitted task is not cancelled.
                        task.dispatchError(new VivoAdError(AuxStringDecoder.decode(new byte[]{}, 207), 402110));
                    }
                } finally {
                    // Posted for success, error and exception alike.
                    ImageLoader.getHandler(imageLoader).post(new FinishRunnable(this));
                }
            }
        } else {
            // On a cache hit only one of bytes, file or bitmap can be non-null, and all three are
            // passed along.
            ThreadHelper.MainHandler.getMainHandler().post(new DispatchRunnable(this, bytes, file, bitmap));
        }
    }
}
