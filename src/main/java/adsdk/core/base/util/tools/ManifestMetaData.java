/*
 * Looks up one <meta-data> entry of the running app's own manifest and returns it as text, or ""
 * when the package, the bundle or the key is missing.
 */
package adsdk.core.base.util.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads a value the app's manifest carries as <meta-data>; "" when it is not there. */
public class ManifestMetaData {
    public static String read(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            // Non-string values go through String.valueOf, so an integer entry 42 comes back as
            // "42".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
