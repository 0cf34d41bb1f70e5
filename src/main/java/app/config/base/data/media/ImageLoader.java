/*
 * Loads bitmaps for URLs, caching every successful decode in memory for the life of the process.
 */
package app.config.base.data.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads a bitmap from a URL on a worker thread, keeps it in memory, and answers on the main thread. */
public class ImageLoader {
    public interface ImageLoadListener {
        void onImageLoaded(String url, Bitmap bitmap);

        void onImageFailed(String url, String message);
    }

    private static final ImageLoader INSTANCE = new ImageLoader();
    private final ConcurrentHashMap<String, Bitmap> cache = new ConcurrentHashMap<>();
    /**
     * A single worker thread, so downloads run one at a time in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ImageLoader getImageLoader() {
        return INSTANCE;
    }

    public void loadImage(Context context, final String url, final ImageLoadListener listener) {
        // On a cache hit the listener is called at once on the caller's thread, not posted to the
        // main thread.
        Bitmap cached = cache.get(url);
        if (cached != null) {
            listener.onImageLoaded(url, cached);
            return;
        }
        // Two misses for the same URL before the first one finishes will both download it.
        executor.execute(() -> {
            Bitmap bitmap = null;
            String error = null;
            try (InputStream in = open(url)) {
                bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode, so that case is reported as
                // a failure.
                if (bitmap == null) error = "not an image";
            } catch (Exception e) {
                // String.valueOf turns a missing exception message into the text "null", so
                // onImageFailed never receives a null message.
                error = String.valueOf(e.getMessage());
            }
            final Bitmap result = bitmap;
            final String message = error;
            // The bitmap is cached before the result is posted, so later calls hit the cache even
            // before this listener runs.
            if (result != null) cache.put(url, result);
            main.post(() -> {
                if (result != null) listener.onImageLoaded(url, result);
                else listener.onImageFailed(url, message);
            });
        });
    }

    private static InputStream open(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        // Sets a 15 s connect limit and a 30 s read limit. A timeout exception ends up as the
        // failure message.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return connection.getInputStream();
    }
}
