/*
 * Entry point for image loads: a lazily created singleton that owns a background HandlerThread and
 * a url-keyed map of in-flight ImageLoadTasks shared by all loads. load rejects a null or empty
 * url by posting error 40219 to the main thread. Otherwise it hands an ImageLoadRunnable to the
 * worker pool, and that runnable uses getTasks and getHandler to join or register tasks.
 */
package com.vivo.mobilead.util.imageload;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.thread.ThreadHelper;
import com.vivo.mobilead.util.image.loader.listener.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.AuxStringDecoder;

public class ImageLoader {

    private volatile static ImageLoader instance;
    private Handler handler;
    private HandlerThread thread;
    /**
     * Shared across worker threads and keyed by url; load lets only non-empty urls reach it, which
     * matters because ConcurrentHashMap rejects null keys.
     */
    private static ConcurrentHashMap<String, ImageLoadTask> tasks = new ConcurrentHashMap();

    private ImageLoader() {
        thread = new HandlerThread(AuxStringDecoder.decode(new byte[]{}, 60));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Returned as a raw type, so callers cast the values to ImageLoadTask.
     */
    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            // Double-checked locking; the volatile field makes a fully constructed instance
            // visible to threads that skip the lock.
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public static Handler getHandler(ImageLoader loader) {
        return loader.handler;
    }

    public void load(String url) {
        // No listener is registered with the task, whose dispatch loops skip null listeners.
        this.load(url, null);
    }

    public void load(final String url, final ImageLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            ThreadHelper.MainHandler.getMainHandler().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // The listener may be null, and then the empty url is dropped without any
                    // callback.
                    if (listener != null) {
                        listener.onLoadError(new VivoAdError(StringDecoder.decode(new byte[]{}, 159), 40219));
                    }
                }
            });
            return;
        }
        ImageLoadRunnable runnable = new ImageLoadRunnable(this, url, listener);
        ThreadHelper.executeOnWorkerPool(runnable);
    }
}
