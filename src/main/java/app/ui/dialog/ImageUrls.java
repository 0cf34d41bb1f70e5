/*
 * Holds a process-wide, thread-safe map from ad id to image URL that put fills and onImageLoaded
 * reads.
 */
package app.ui.dialog;

import java.util.concurrent.ConcurrentHashMap;

/** The ad images' URLs by id. */
public class ImageUrls {
    private static final ConcurrentHashMap<String, String> URLS = new ConcurrentHashMap<>();

    public static void put(String id, String url) {
        URLS.put(id, url);
    }

    public static String onImageLoaded(String id) {
        // A null id is answered with null directly, since ConcurrentHashMap rejects null keys.
        return id == null ? null : URLS.get(id);
    }
}
