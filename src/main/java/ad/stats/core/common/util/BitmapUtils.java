/*
 * Decodes a Bitmap from a raw resource stream. Any lookup or decode exception is swallowed, so
 * callers get null on failure, and the stream is closed afterwards whenever it was opened.
 */
package ad.stats.core.common.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap的工具类
 *
 */

public final class BitmapUtils {

    /**
     * 从 raw 资源解码 Bitmap
     *
     * @param resources 资源
     * @param resId     资源 id
     * @return 解码得到的 Bitmap，失败时为 null
     */
    public static Bitmap decodeRawResource(Resources resources, int resId) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            TypedValue value = new TypedValue();
            is = resources.openRawResource(resId, value);
            bitmap = BitmapFactory.decodeStream(is);

        } catch (Exception e) {
            // 失败时返回已有结果
        } finally {
            // Close errors are ignored so that an already decoded bitmap is still returned.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ex) {
            }
        }
        return bitmap;
    }
}
