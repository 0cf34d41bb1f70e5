/*
 * Reads one <meta-data> value from the app's own manifest by key and converts whatever type it
 * holds to text.
 */
package app.analytics.core.common.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Reads a value from the application's manifest meta-data ("" when absent). */
public class ConfigReader {
    public static String getString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest with no meta-data leaves metaData null, which is handled like a missing
            // key.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // A boolean entry true becomes "true"; an absent key gives "".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
