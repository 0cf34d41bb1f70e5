/*
 * Wraps a picture cache behind one shared ImageLoader. loadImage passes the context and URL to the
 * cache and relays the cache's success or failure to the caller's ImageCallback.
 */
package AdTypes.Sdk.internal.reward;

import android.content.Context;
import android.graphics.Bitmap;

import ad.stats.AdTypes.PictureCache;

/** The native-ad helpers. */
public class NativeAdHelpers {

    /** Loads an ad picture by URL (downloaded once into the app's cache) and hands back a Bitmap. */
    public static class ImageLoader {
        private static final ImageLoader INSTANCE = new ImageLoader();
        private final PictureCache cache = new PictureCache();

        public static ImageLoader getInstance() {
            return INSTANCE;
        }

        public void loadImage(Context context, String url, final ImageCallback callback) {
            // Callbacks are forwarded unchanged; the thread they arrive on is the one the cache
            // uses.
            cache.load(context, url, new PictureCache.LoadCallback() {
                @Override
                public void onSuccess(String path, Bitmap bitmap) {
                    callback.onSuccess(path, bitmap);
                }

                @Override
                public void onFailure(String path, String error) {
                    // The cache's path argument is handed on as the callback's url parameter.
                    callback.onFail(path, error);
                }
            });
        }

        public interface ImageCallback {
            void onSuccess(String path, Bitmap bitmap);

            void onFail(String url, String error);
        }
    }
}
