package com.tencent.ams.a.a.c;

import android.content.Context;
import android.net.Uri;

import com.qq.e.comm.util.Md5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** URL helpers of the click-monitoring SDK. */
public final class UrlUtil {
    private UrlUtil() {
    }

    public static String getHost(String url) {
        try {
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes the named parameters (written {@code prefix name suffix value}) out of the URL.
     *
     * @return the URL left under {@code urlKey}, and each parameter taken out under its name
     */
    public static Map<String, String> takeParams(String url, List<String> names, String prefix, String suffix, String urlKey) {
        Map<String, String> result = new HashMap<>();
        String rest = url;
        String p = prefix == null ? "" : prefix;
        String s = suffix == null ? "" : suffix;
        for (String name : names) {
            String marker = p + name + s;
            int start = marker.isEmpty() ? -1 : rest.indexOf(marker);
            if (start < 0) {
                continue;
            }
            int valueStart = start + marker.length();
            int end = p.isEmpty() ? -1 : rest.indexOf(p, valueStart);
            if (end < 0) {
                end = rest.length();
            }
            result.put(name, rest.substring(valueStart, end));
            rest = rest.substring(0, start) + rest.substring(end);
        }
        result.put(urlKey, rest);
        return result;
    }

    public static String removeParams(String url, List<String> names, String prefix, String suffix) {
        return takeParams(url, names, prefix, suffix, "").get("");
    }

    /** Encodes an argument's value for the URL; an unknown value is sent empty. */
    public static String encodeValue(String value, com.tencent.ams.a.a.b.Argument argument, com.tencent.ams.a.a.b.Company company) {
        if (value == null) {
            return "";
        }
        return argument.encode ? encode(value) : value;
    }

    /** The signature of a monitoring URL: the hex MD5 of the URL and the app's package. */
    public static String sign(Context context, String url) {
        String signature = Md5Util.encode(url + context.getPackageName());
        return signature == null ? "" : signature;
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
