/*
 * Passes image loads to the app's bitmap loader, along with the Application obtained from
 * AdCacheManager. It relays the loaded and failed callbacks unchanged, so the caller's callback
 * runs on whatever thread that loader uses.
 */
package app.store.util.core.image;

import android.graphics.Bitmap;

import app.config.ad.model.AdCacheManager;

/** Image loading for the ad views: hands on to the app's bitmap loader. */
public class ImageLoader {
    public interface ImageCallback {
        void onImageLoaded(String url, Bitmap bitmap);

        void onImageFailed(String url, String message);
    }

    /**
     * callback must be non-null, since it is called without a check when a result arrives.
     */
    public static void load(String url, final ImageCallback callback) {
        app.config.base.data.media.ImageLoader.getImageLoader().loadImage(AdCacheManager.getInstance().getApplication(), url,
                new app.config.base.data.media.ImageLoader.ImageLoadListener() {
                    @Override
                    public void onImageLoaded(String u, Bitmap bitmap) {
                        callback.onImageLoaded(u, bitmap);
                    }

                    @Override
                    public void onImageFailed(String u, String message) {
                        callback.onImageFailed(u, message);
                    }
                });
    }
}
