package ad.stats.sdk.internal.config;

import android.text.TextUtils;
import android.util.Base64;

/** Unpacks the key file's content, which is stored Base64-encoded; bad or no content gives none. */
public class KeyFileContent {
    public static byte[] decode(String content) {
        if (TextUtils.isEmpty(content)) {
            return new byte[0];
        }
        try {
            return Base64.decode(content, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
