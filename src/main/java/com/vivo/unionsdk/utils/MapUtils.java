/*
 * Builds request URLs and their parameters. buildUrl appends map entries as encoded query
 * parameters, and parseMap reads them back from a hierarchical URL. putCommonParams adds the app,
 * SDK and device fields. getParamPair derives the signature entry from every other parameter. The
 * timestamp is among the signed values, so the pair must be computed after putCommonParams has
 * filled the map.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.Wave;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** URL and request-parameter helpers. */
public final class MapUtils {

    public static final String SIGN_KEY = "signature";

    private MapUtils() {
    }

    public static String buildUrl(String url, Map params) {
        // A null or empty map returns the URL unchanged, even when it is null.
        if (params == null || params.isEmpty()) {
            return url;
        }
        // A null URL becomes empty, so only the query is produced: {a=1} gives "?a=1".
        Uri.Builder builder = Uri.parse(url == null ? "" : url).buildUpon();
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Entries with a null key or value are skipped rather than written as "null".
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return builder.build().toString();
    }

    public static String appendParams(String url, Map params) {
        return buildUrl(url, params);
    }

    public static Map<String, String> parseMap(String url) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        Uri uri = Uri.parse(url);
        // Opaque URIs such as mailto: have no query that Uri can read, and getQueryParameterNames
        // would throw on them.
        if (uri.isOpaque()) {
            return result;
        }
        for (String name : uri.getQueryParameterNames()) {
            // For a repeated name only the first value is kept: ?a=1&a=2 gives a=1.
            result.put(name, uri.getQueryParameter(name));
        }
        return result;
    }

    public static void putCommonParams(Context context, HashMap params) {
        params.put("packageName", context.getPackageName());
        params.put("appVersion", DeviceUtil.getAppVersion(context, context.getPackageName()));
        params.put("sdkVersion", ChannelUtils.SDK_VERSION);
        params.put("model", Build.MODEL);
        // The timestamp is in milliseconds since the epoch at call time, so each call changes what
        // gets signed.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
    }

    /** The signature pair added to a request: its key and the hash of the sorted parameters. */
    public static String[] getParamPair(HashMap params) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // The signature key itself is left out, so signing a map that already holds a
            // signature gives the same input; null values count as empty strings.
            if (entry.getKey() != null && !SIGN_KEY.equals(entry.getKey())) {
                sorted.put(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // Keys go in TreeMap order, each followed by '&', the last one included: {b=2, a=1}
            // becomes "a=1&b=2&".
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        return new String[]{SIGN_KEY, String.valueOf(Wave.waveStringNet(sb.toString()))};
    }
}
