package ad.stats.core.util.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads the app's own config values: the meta-data of its manifest's application. */
public class MetaDataReader {

    /** The meta-data value under key as text, or "" when there is none. */
    public static String readValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.containsKey(key)) {
                Object value = metaData.get(key);
                return value != null ? String.valueOf(value) : "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Whether the app's config sets the exit-game callback switch. */
    public static boolean exitGameCallback(Context context) {
        return Boolean.parseBoolean(readValue(context, "exitGameCallback"));
    }
}
