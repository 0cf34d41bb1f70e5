/*
 * Builds URL query strings for ad requests and fills a parameter map with device, app and SDK
 * details. appendQueryParam and replaceParams call each other, so a value that itself carries
 * embedded pairs is split up and each pair is appended in turn. Every key, separator and charset
 * name comes from the StringDecoder helpers at run time. fillDeviceInfo writes into the caller's
 * map, and filterKeys copies chosen entries from such a map into a new one.
 */
package com.vivo.mobilead.cache5;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.util.AppConfigHolder;
import com.vivo.mobilead.util.DeviceInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AdParamBuilder {
    /**
     * Zero-length array handed out by getEmptyStrings; the same instance is returned on every
     * call.
     */
    private static String[] emptyStrings = new String[]{};

    /**
     * Appends every entry of params to url, then conditionally rewrites the result; a null url or
     * map returns url unchanged.
     */
    public static String replaceParams(String url, Map<String, String> params) {
        if (url == null || params == null) {
            return url;
        }

        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Null keys are skipped; a null value is still passed on and buildParam appends it as
            // text.
            if (key != null) {
                // Each append may recurse: appendQueryParam can call back into replaceParams when
                // the value holds further pairs.
                url = appendQueryParam(url, key, value);
            }
        }

        // Only when the marker string is absent is the first match of the second decoded pattern
        // swapped for the third; replaceFirst treats that pattern as a regular expression.
        if (!url.contains(StringDecoder2.timer(new byte[]{}, 21))) {
            url = url.replaceFirst(StringDecoder2.timer(new byte[]{}, 90), StringDecoder
                    .listener(new byte[]{}, 148));
        }
        return url;
    }

    /**
     * Returns url followed by a decoded separator, the encoded key, a second decoded separator and
     * the encoded value; a null key returns url untouched.
     */
    private static String buildParam(String url, String key, String value) {
        if (key == null) {
            return url;
        }
        // If encoding throws, the stack trace is printed and the raw key is used instead.
        try {
            key = URLEncoder.encode(key, StringDecoder
                    .listener(new byte[]{}, 55));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null value is not encoded and is concatenated as the text "null".
        if (value != null) {
            try {
                value = URLEncoder.encode(value, StringDecoder
                        .listener(new byte[]{}, 195));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url + StringDecoder2.timer(new byte[]{}, 211) + key + StringDecoder
                .listener(new byte[]{}, 93) + value;
    }

    /**
     * Collects every regex match as a pair of group 1 to group 2; a null or whitespace-only query
     * gives an empty map, and a repeated key keeps its last match.
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null && query.trim().length() > 0) {
            Pattern p = Pattern.compile(StringDecoder2.timer(new byte[]{}, 47));
            Matcher m = p.matcher(query);
            while (m.find()) {
                params.put(m.group(1), m.group(2));
            }
        }
        return params;
    }

    /**
     * An empty or null key leaves url unchanged.
     */
    public static String appendQueryParam(String url, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        String[] parts = null;
        // Only a non-blank value is split, so null or blank values always go straight to
        // buildParam.
        if (value != null && value.trim().length() > 0) {
            parts = value.split(StringDecoder2.timer(new byte[]{}, 20));
        }
        // One piece or none appends the value whole. With several pieces, only the first is
        // appended under key, and the text after it, skipping one separator character, is parsed
        // into pairs and appended too: if parts[0] has length 4, parsing starts at index 5.
        return parts == null || parts.length <= 1 ? buildParam(url, key, value) : replaceParams(buildParam(url, key, parts[0]), parseQuery(value.substring(parts[0].length() + 1)));
    }

    /**
     * Adds device, app and SDK details to params in place; a null map does nothing.
     */
    public static void fillDeviceInfo(Map<String, String> params) {
        if (params == null) return;

        // Everything sits in one try block, so an exception partway leaves the entries already put
        // and skips the rest.
        try {
            params.put(StringDecoder2.timer(new byte[]{}, 200), encodeUrl(Build.VERSION.RELEASE));
            params.put(StringDecoder2.timer(new byte[]{}, 238), encodeUrl(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(
                    StringDecoder.listener(new byte[]{}, 214),
                    encodeUrl(String.valueOf(Build.MANUFACTURER)));
            params.put(
                    StringDecoder.listener(new byte[]{}, 88),
                    encodeUrl(String.valueOf(System.currentTimeMillis())));
            params.put(StringDecoder.listener(new byte[]{}, 199), SystemUtils.getProductName());

            // Screen, identifier, network, brand, model and locale entries need the SDK context
            // and are skipped entirely when it is null.
            Context context = AdSdkManager.getInstance().getContext();
            if (context != null) {
                params.put(
                        StringDecoder2.timer(new byte[]{}, 250),
                        encodeUrl(String.valueOf(com.vivo.mobilead.util.DeviceParams.getInstance(context).getScreenWidth())));
                params.put(
                        StringDecoder.listener(new byte[]{}, 209),
                        encodeUrl(String.valueOf(com.vivo.mobilead.util.DeviceParams.getInstance(context).getScreenHeight())));
                params.put(
                        StringDecoder2.timer(new byte[]{}, 24),
                        encodeUrl(com.vivo.mobilead.util.DeviceParams.getInstance(context).getAndroidId()));
                params.put(
                        StringDecoder.listener(new byte[]{}, 20),
                        String.valueOf(com.vivo.mobilead.util.DeviceParams.getInstance(context).getDensityDpi()));
                params.put(
                        StringDecoder.listener(new byte[]{}, 135),
                        String.valueOf(com.vivo.mobilead.util.DeviceParams.getInstance(context).getNetworkType()));
                String variant = encodeUrl(String.valueOf(AppConfigHolder.getInstance().getVariant()));
                params.put(StringDecoder.listener(new byte[]{}, 3), variant);
                params.put(StringDecoder2.timer(new byte[]{}, 59), encodeUrl(com.vivo.mobilead.util.DeviceParams.getInstance(context).getMacAddress()));
                params.put(StringDecoder.listener(new byte[]{}, 68), AppConfigHolder.getInstance().getAppVersion());
                String brand = com.vivo.mobilead.util.DeviceParams.getInstance(context).getBrand();
                // Brand and model are added only when non-empty, so these keys may be absent
                // rather than blank.
                if (!TextUtils.isEmpty(brand)) {
                    params.put(StringDecoder.listener(new byte[]{}, 154), encodeUrl(brand));
                }
                String model = AppConfigHolder.getInstance().getModel();
                if (!TextUtils.isEmpty(model)) {
                    params.put(StringDecoder.listener(new byte[]{}, 189), encodeUrl(model));
                }
                params.put(StringDecoder.listener(new byte[]{}, 159), com.vivo.mobilead.util.DeviceParams.getInstance(context).getOperator());
                params.put(
                        StringDecoder2.timer(new byte[]{}, 94),
                        String.valueOf(com.vivo.mobilead.util.DeviceParams.getInstance(context).getOrientation()));
                params.put(
                        StringDecoder.listener(new byte[]{}, 106),
                        String.valueOf(com.vivo.mobilead.util.DeviceParams.getInstance(context).getRamSize()));
                params.put(
                        StringDecoder2.timer(new byte[]{}, 176),
                        com.vivo.mobilead.util.DeviceParams.getInstance(context).getLocale());
            }

            params.put(StringDecoder.listener(new byte[]{}, 26), String.valueOf(5987));
            params.put(
                    StringDecoder.listener(new byte[]{}, 38),
                    StringDecoder2.timer(new byte[]{}, 96));

            params.put(StringDecoder2.timer(new byte[]{}, 251), String.valueOf(3));
            params.put(
                    StringDecoder.listener(new byte[]{}, 208),
                    StringDecoder.listener(new byte[]{}, 113));

            params.put(StringDecoder2.timer(new byte[]{}, 91), encodeUrl(String
                    .valueOf(AdSdkManager.getInstance()
                            .getInitState())));

            // Starts empty so that, without a context, the fallback below always runs.
            String oaid = "";
            if (context != null) {
                oaid = AppConfigHolder.getInstance().getOaid();
            }
            // Fall back to the config manager's value and report the permission state
            if (TextUtils.isEmpty(oaid) || StringDecoder
                    .listener(new byte[]{}, 88).equals(oaid)) {
                // The fallback value from AdConfigManager replaces the missing one; the permission
                // flag is added only on this path and only with a context.
                oaid = AdConfigManager.getInstance().getOaid();
                if (context != null) {
                    int permissionResult;
                    // API 23 and above use checkSelfPermission; older releases use checkPermission
                    // with this process's pid and uid.
                    if (Build.VERSION.SDK_INT >= 23) {
                        permissionResult = context
                                .checkSelfPermission(StringDecoder.listener(new byte[]{}, 95));
                    } else {
                        permissionResult = context.checkPermission(StringDecoder2.timer(new byte[]{}
                                , 253), android.os.Process.myPid(), android.os.Process.myUid());
                    }
                    // Stored as 1 when granted and 0 otherwise.
                    params.put(
                            StringDecoder2.timer(new byte[]{}, 216),
                            String.valueOf(permissionResult == PackageManager.PERMISSION_GRANTED ? 1
                                    : 0));
                }
            }
            // Put whichever path produced the value, encoded; if oaid is null, encodeUrl returns
            // null as the map value.
            params.put(StringDecoder2.timer(new byte[]{}, 177), encodeUrl(oaid));

            params.put(
                    StringDecoder2.timer(new byte[]{}, 128),
                    encodeUrl(AppConfigHolder.getInstance().getUdid()));

            if (!TextUtils.isEmpty(String.valueOf(DeviceInfo.getPpi()))) {
                params.put(StringDecoder2.timer(new byte[]{}, 194), String.valueOf(DeviceInfo.getPpi()));
            }

            // The IMEI is stored as-is, without encodeUrl, and only when non-empty.
            String imei = AppConfigHolder.getInstance().getImei();
            if (!TextUtils.isEmpty(imei)) {
                params.put(StringDecoder2.timer(new byte[]{}, 157), imei);
            }
            // The limit-tracking flag accompanies the ad id only when the id is present and a
            // context exists.
            String adId = AppConfigHolder.getInstance().getAdId();
            if (!TextUtils.isEmpty(adId)) {
                params.put(StringDecoder.listener(new byte[]{}, 54), encodeUrl(adId));
                if (context != null) {
                    params.put(
                            StringDecoder2.timer(new byte[]{}, 233),
                            String.valueOf(com.vivo.mobilead.util.DeviceParams.getInstance(context).getLimitAdTracking()));
                }
            }
            params.put(
                    StringDecoder2.timer(new byte[]{}, 122),
                    AppConfigHolder.getInstance().getChannel());
            params.put(StringDecoder2.timer(new byte[]{}, 30), AppConfigHolder.getInstance().getSdkVersionName());
            params.put(
                    StringDecoder.listener(new byte[]{}, 233),
                    String.valueOf(AppConfigHolder.getInstance().getStartCount()));
            params.put(
                    StringDecoder2.timer(new byte[]{}, 30),
                    String.valueOf(AppConfigHolder.getInstance().getBootTime()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to the original string when encoding throws, for instance a null input, which
     * comes back as null.
     */
    private static String encodeUrl(String param) {
        String result = param;
        try {
            result = URLEncoder.encode(param, StringDecoder2.timer(new byte[]{}, 78));
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Returns a new map holding only the listed keys found in source; a null or empty source or
     * key list gives an empty map, and keys present with null values are copied.
     */
    public static Map<String, String> filterKeys(Map<String, String> source, String[] keys) {
        Map<String, String> result = new HashMap<String, String>();

        if ((source != null) && (!source.isEmpty()) && (keys != null) && (keys.length > 0)) {
            for (String k : keys) {
                if (source.containsKey(k)) {
                    result.put(k, source.get(k));
                }
            }
        }

        return result;
    }

    public static String[] getEmptyStrings() {
        return emptyStrings;
    }
}
