/*
 * Loads a cached image file off the main thread and hands the decoded bitmap to a callback on the
 * main thread. The task resolves its key to a file path through the cache's map of cached files,
 * decodes that file with BitmapFactory and logs its size, then posts success through the
 * main-thread handler. A missing file, or anything thrown while loading, goes to the failure
 * callback on the thread running execute.
 */
package ad.stats.AdTypes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import ad.stats.Sdk.BackgroundTask;
import ad.stats.sdk.common.utils.MainThread;
import ad.stats.core.common.util.Logger;
import guard.strings.strings.codec.codec.StringTable;
import guard.strings.strings.codec.codec.TextTable;

public class BitmapLoadTask extends BackgroundTask {
    public final PictureCache cache;
    /**
     * Key into the cache's map of cached files, passed back unchanged to both callbacks.
     */
    public final String path;
    public final PictureCache.LoadCallback callback;

    public BitmapLoadTask(PictureCache cache, String imagePath, PictureCache.LoadCallback callback) {
        this.cache = cache;
        this.path = imagePath;
        this.callback = callback;
    }

    @Override
    public void execute() {
        Bitmap bitmap;
        // Each use repeats the map lookup by key instead of storing the resolved path.
        if (new File(PictureCache.cachedFiles(cache).get(path)).exists()) {
            try {
                Logger.log(StringTable.decode(new byte[]{}, 119), StringTable.decode(new byte[]{}, 24) + PictureCache.cachedFiles(this.cache).get(this.path));
                bitmap = BitmapFactory.decodeFile(PictureCache.cachedFiles(cache).get(this.path));
                Logger.log(TextTable.decode(new byte[]{}, 32), StringTable.decode(new byte[]{}, 31) + (bitmap == null));
                // A null bitmap fails here and is reported through the failure callback
                Logger.log(TextTable.decode(new byte[]{}, 90), StringTable.decode(new byte[]{}, 210) + bitmap.getByteCount() + TextTable.decode(new byte[]{}, 107) + PictureCache.formatKilobytes(bitmap.getByteCount()));
                if (bitmap != null) {
                    // Posting means onSuccess runs after execute has returned; a throw inside it
                    // is only printed, never turned into a failure callback.
                    MainThread.handler().post(new Runnable() {
                        public void run() {
                            try {
                                callback.onSuccess(path, bitmap);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });
                    return;
                }
                return;
            } catch (Throwable th) {
                // Any throwable from lookup, decoding or logging lands here, reporting failure
                // directly on the execute thread.
                callback.onFailure(path, StringTable.decode(new byte[]{}, 14));
                th.printStackTrace();
                return;
            }
        }
        // Reached only when the mapped file does not exist.
        callback.onFailure(path, TextTable.decode(new byte[]{}, 218));
    }

}
