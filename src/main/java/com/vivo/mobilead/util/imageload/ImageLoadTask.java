/*
 * Performs the load for one url as a Callable and fans the outcome out to every listener collected
 * for that url. call skips the HTTP request when the disk cache already holds the url, otherwise
 * requests it and maps failures to error code 40214. It then reads the bitmap, file or bytes from
 * the disk cache into a LoadResult. The caller picks one dispatch method, which posts one callback
 * per non-null listener to the main thread and then empties the list, so a listener hears about a
 * load once. Builder carries the url and the first listener into the constructor.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.cache5.HttpRequest;
import com.vivo.mobilead.cache5.HttpRequester;
import com.vivo.mobilead.cache5.RequestException;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.ThreadHelper;
import com.vivo.mobilead.util.image.loader.listener.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.AuxStringDecoder;

public class ImageLoadTask implements Callable<LoadResult> {

    public Builder builder;
    /**
     * A Vector, so single adds and clears are synchronized; listeners added after a dispatch
     * cleared the list get nothing from this task.
     */
    public List<ImageLoadListener> listeners;

    public ImageLoadTask(Builder builder) {
        this.builder = builder;

        listeners = new Vector();
        // A null listener from the builder is not stored; the dispatch loops also skip nulls added
        // later through addListener.
        if (Builder.getListener(builder) != null) {
            listeners.add(Builder.getListener(builder));
        }
    }

    public void addListener(ImageLoadListener listener) {
        listeners.add(listener);
    }

    public void dispatchBitmap(final Bitmap bitmap) {
        try {
            for (final ImageLoadListener listener : listeners)
                if (listener != null) {
                    // Callbacks run on the main thread, not on the thread that dispatches.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onBitmapLoaded(Builder.getUrl(builder), bitmap);
                        }
                    });
                }
            // Cleared after posting, so a second dispatch on this task reaches no listener.
            listeners.clear();
        } catch (Exception e) {
            // An exception while posting is logged and swallowed, and the clear above is then
            // skipped.
            LogUtil.logError(StringDecoder.decode(new byte[]{}, 201), e.getMessage());
        }
    }

    public void dispatchBytes(final byte[] bytes, final File file) {
        try {
            for (final ImageLoadListener listener : listeners)
                if (listener != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onBytesLoaded(Builder.getUrl(builder), bytes, file);
                        }
                    });
                }
            listeners.clear();
        } catch (Exception e) {
            LogUtil.logError(StringDecoder.decode(new byte[]{}, 241), e.getMessage());
        }
    }

    /**
     * Unlike the other two dispatch methods, this one has no try block, so an exception here
     * propagates to the caller.
     */
    public void dispatchError(final VivoAdError error) {

        for (final ImageLoadListener listener : listeners)
            if (listener != null) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onLoadError(error);
                    }
                });
            }
        listeners.clear();
    }

    @Override
    public LoadResult call() {
        String url = Builder.getUrl(builder);
        // Urls with this suffix are loaded as raw bytes or a file instead of a bitmap
        boolean loadAsRaw = !TextUtils.isEmpty(url) && url.endsWith(StringDecoder.decode(new byte[]{}, 244));


        // A url the cache already holds needs no request; its result is read straight from the
        // disk cache below.
        boolean isDiskCacheAvailable = DiskCache.getInstance().hasMain(url);
        LoadResult result = new LoadResult();
        if (!isDiskCacheAvailable) {
            HttpRequest request = new HttpRequest(url, null);
            HttpRequester requester = new HttpRequester(request);
            try {
                // Only an unsuccessful Status counts as failure; any other return value goes on to
                // the cache read.
                Object requestResult = requester.requestWithRetry(1);
                if (requestResult instanceof HttpRequest.Status && !((HttpRequest.Status) requestResult).success) {
                    result.error = new VivoAdError(StringDecoder.decode(new byte[]{}, 19), 40214);
                    return result;
                }
            } catch (RequestException e) {
                String errorMessage = StringDecoder.decode(new byte[]{}, 54) + e.getMessage();
                LogUtil.logError(AuxStringDecoder.decode(new byte[]{}, 209), errorMessage);
                // Both failure paths return code 40214 with bitmap, bytes and file left null.
                result.error = new VivoAdError(StringDecoder.decode(new byte[]{}, 36), 40214);
                return result;
            }
        }

        // If the cache still has nothing for the url, the chosen field stays null while error is
        // null too, so ImageLoadRunnable dispatches a null bitmap or null bytes as a success.
        if (!loadAsRaw) {
            result.bitmap = DiskCache.getInstance().getBitmap(url);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result.file = DiskCache.getInstance().getFile(url);
            } else {
                result.bytes = DiskCache.getInstance().getBytes(url);
            }
        }
        return result;
    }

    private void post(SafeRunnable runnable) {
        ThreadHelper.MainHandler.getMainHandler().post(runnable);
    }

    public static class Builder {
        @NonNull
        private String url;

        private ImageLoadListener listener;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setListener(ImageLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public static ImageLoadListener getListener(Builder builder) {
            return builder.listener;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        /**
         * The url is set only here or through setUrl, and nothing in this class checks it for
         * null.
         */
        public Builder(String url) {
            setUrl(url);
        }

        public ImageLoadTask build() {
            return new ImageLoadTask(this);
        }
    }
}
