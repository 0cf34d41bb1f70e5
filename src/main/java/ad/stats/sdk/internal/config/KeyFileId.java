package ad.stats.sdk.internal.config;

import android.content.Context;

/** The app's id that names its key file. */
public class KeyFileId {
    public static String getId(Context context) {
        return ad.stats.core.util.device.AppIdResolver.resolveId(context);
    }
}
