/*
 * Singleton that downloads an image with NetworkClient on the shared cached pool, decodes it, and
 * posts setImageBitmap to the main thread through UiHandler. Each call starts its own download, so
 * two loads into one view both run and the last to finish wins.
 */
package com.qq.e.comm.plugin.v;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.qq.e.comm.plugin.network.NetworkClient;
import com.qq.e.comm.plugin.network.http.BasicHttpRequest;
import com.qq.e.comm.plugin.network.http.HttpRequest;
import com.qq.e.comm.plugin.network.http.HttpResponse;
import com.qq.e.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.util.ThreadPool;
import com.qq.e.comm.plugin.util.UiHandler;

import java.lang.ref.WeakReference;

/** The plug-in's image loader: fetches an image and shows it in a view. */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(final String url, ImageView imageView) {
        // A null or empty URL or a null view starts nothing.
        if (url == null || url.isEmpty() || imageView == null) {
            return;
        }
        // The view is held weakly so a pending download does not keep it alive; if it has been
        // collected, the bitmap is dropped.
        final WeakReference<ImageView> target = new WeakReference<>(imageView);
        ThreadPool.sharedCachedPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse response = NetworkClient.getInstance().execute(new BasicHttpRequest(url, HttpRequest.HttpMethod.GET, null));
                    byte[] data = response.getBody();
                    // Only status 200 is decoded; BitmapFactory returns null for bytes it cannot
                    // decode.
                    final Bitmap bitmap = response.getStatusCode() == 200 ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
                    // For a non-200 status or undecodable data the view is left as it was.
                    if (bitmap == null) {
                        return;
                    }
                    // The view is updated only on the main thread.
                    UiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageView view = target.get();
                            if (view != null) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.logError("image not loaded: " + url, e);
                }
            }
        });
    }
}
