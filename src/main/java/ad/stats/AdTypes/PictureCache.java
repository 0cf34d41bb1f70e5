/*
 * Downloads pictures by URL into a folder under the app cache directory on a two-thread pool,
 * records each URL's file path, then starts a BitmapLoadTask with the callback. A file already on
 * disk skips the download, so a URL is fetched again only while its file is absent. A download
 * failure reaches the callback on the main thread through MainThread.post, and downloads are
 * serialised by a class-wide lock.
 */
package ad.stats.AdTypes;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.stats.sdk.common.utils.MainThread;

/**
 * A picture cache: each URL is downloaded once into the app's cache folder and decoded by a
 * BitmapLoadTask off the main thread; the answer comes on the main thread.
 */
public class PictureCache {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    /**
     * Maps each URL to the absolute path of its cached file; it is concurrent because load's
     * workers write it, and cachedFiles hands out this live map.
     */
    private final Map<String, String> files = new ConcurrentHashMap<>();

    /** The URL -> cached file map of a cache. */
    public static Map<String, String> cachedFiles(PictureCache cache) {
        return cache.files;
    }

    /** A byte count as kilobytes. */
    public static String formatKilobytes(int bytes) {
        // Integer division drops the remainder: 1536 bytes gives "1K" and 1023 gives "0K".
        return (bytes / 1024) + "K";
    }

    public void load(Context context, final String url, final LoadCallback callback) {
        // The file name is the URL hash in hex plus the URL length, e.g. a 30-character URL
        // hashing to 0x1a2b gives "1a2b_30"; the length lowers the odds that two URLs with the
        // same hash share a file.
        final File file = new File(new File(context.getCacheDir(), "ad_images"),
                Integer.toHexString(url.hashCode()) + "_" + url.length());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (!file.exists()) {
                    try {
                        download(url, file);
                    } catch (Exception e) {
                        // String.valueOf turns an exception without a message into "null" rather
                        // than passing null to the callback.
                        final String error = String.valueOf(e.getMessage());
                        MainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(url, error);
                            }
                        });
                        return;
                    }
                }
                files.put(url, file.getAbsolutePath());
                new BitmapLoadTask(PictureCache.this, url, callback).execute();
            }
        });
    }

    /**
     * Static and synchronized, so there is one download at a time across all caches; the existence
     * check is repeated under the lock so a file fetched by the other worker is not fetched twice.
     */
    private static synchronized void download(String url, File file) throws Exception {
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        // Bytes go to a .part file that is renamed into place only after a full copy, so an
        // interrupted download never leaves a file that load would treat as cached.
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status but 200 fails, with the code in the message.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
        if (!part.renameTo(file)) {
            throw new java.io.IOException(file.getPath());
        }
    }

    public interface LoadCallback {
        void onSuccess(String path, Bitmap bitmap);

        void onFailure(String path, String error);
    }
}
