package com.qq.e.comm.plugin.util;

import android.net.Uri;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

/** String helpers of the plug-in. */
public final class StringHelper {
    private StringHelper() {
    }

    /** A placement's value of a setting, else the SDK-wide one, else the default. */
    public static String getString(String posId, String settingKey, String defaultValue) {
        return GDTADManager.getInstance().getSM().getStringForPlacement(settingKey, posId, defaultValue);
    }

    public static String join(String first, String separator, String second) {
        return (first == null ? "" : first) + (separator == null ? "" : separator) + (second == null ? "" : second);
    }

    /** Whether the text is framed by the prefix and the suffix. */
    public static boolean matches(String in, String prefix, String suffix) {
        return in != null && in.startsWith(prefix == null ? "" : prefix) && in.endsWith(suffix == null ? "" : suffix);
    }

    /** Adds the query parameter to the URL, or replaces its value. */
    public static String setParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean replaced = false;
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                builder.appendQueryParameter(key, value);
                replaced = true;
            } else {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        if (!replaced) {
            builder.appendQueryParameter(key, value);
        }
        return builder.build().toString();
    }
}
