/*
 * Static helpers that build, parse, sign and rewrite request URLs and parameter maps. Every
 * separator, key, charset, protocol and log tag is produced at call time by StringDecoder.listener
 * or StringDecoder2.timer. Signing follows two paths: fetchAndStore adds the signature from
 * RequestSigner.sign into the caller's map, while fetchAndAppend parses the URL's own query, signs
 * it and appends the result through appendParam. The class also fills click macros, serializes
 * maps to JSON, reads streams fully and sets an SSL context on a connection. Most failures are
 * caught and printed, leaving the input unchanged or yielding an empty result.
 */
package com.vivo.mobilead.cache5;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdArea;
import com.vivo.mobilead.util.AppConfigHolder;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class HttpParamUtils extends HttpHelper {

    /**
     * Checks whether the URL already contains a decoded marker and then picks one of two separator
     * pairs to join the new key and value onto the end. Only the value goes through urlEncode, so
     * the key must already be URL-safe. If encoding fails, the raw value is appended. A null url
     * throws.
     */
    public static String appendParam(String url, String key, String value) {
        if (url.contains(StringDecoder.listener(new byte[]{}, 244))) {
            url += StringDecoder.listener(new byte[]{}, 172) + key + StringDecoder2.timer(new byte[]{}, 49) + urlEncode(value);
        } else {
            url += StringDecoder2.timer(new byte[]{}, 137) + key + StringDecoder2.timer(new byte[]{}, 16) + urlEncode(value);
        }
        return url;
    }

    /**
     * getBytes uses the platform default charset, and NO_WRAP keeps the output on one line. If
     * building the string fails, the error is logged and the original text comes back unencoded.
     */
    public static String base64Encode(String str) {
        try {
            return new String(Base64.encode(str.getBytes(), Base64.NO_WRAP), StringDecoder.listener(new byte[]{}, 232));
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(StringDecoder2.timer(new byte[]{}, 194), StringDecoder2.timer(new byte[]{}, 58), e);
        }
        return str;
    }

    /**
     * Splits the query part of a URL into key/value pairs, optionally URL-decoding the values.
     */
    public static HashMap parseQuery(String str, boolean decode) {
        HashMap<String, String> params = new HashMap<>();
        String query = str;
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        // When the decoded marker is present, only the piece at index 1 of the split is kept. If
        // the split yields a single piece, the index is out of bounds, which is caught, so the
        // query becomes empty and the method returns an empty map.
        if (query.contains(StringDecoder2.timer(new byte[]{}, 110))) {
            try {
                // String.split treats its argument as a regular expression, so the decoded
                // separator is matched as a pattern, not as literal text.
                query = query.split(StringDecoder.listener(new byte[]{}, 139))[1];
            } catch (Exception e) {
                e.printStackTrace();
                query = "";
            }
        }
        // A query that is empty or lacks the pair separator is logged and yields an empty map,
        // never null.
        if (TextUtils.isEmpty(query) || !query.contains(StringDecoder.listener(new byte[]{}, 166))) {
            LogUtil.logError(StringDecoder2.timer(new byte[]{}, 176), StringDecoder2.timer(new byte[]{}, 120));
        } else {
            for (String q : query.split(StringDecoder2.timer(new byte[]{}, 61))) {
                String[] keyValue = q.split(StringDecoder.listener(new byte[]{}, 50));
                // String.split drops trailing empty strings. A piece whose value part is empty
                // therefore splits to length 1 and is stored with an empty value. A repeated key
                // keeps the value of its last occurrence.
                if (keyValue.length > 1) {
                    if (TextUtils.isEmpty(keyValue[1])) {
                        keyValue[1] = "";
                    }
                    String value = keyValue[1];
                    if (decode) {
                        try {
                            // If decoding fails, the undecoded value is stored instead, so one
                            // malformed value does not drop the pair.
                            value = URLDecoder.decode(value, StringDecoder2.timer(new byte[]{}, 237));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    params.put(keyValue[0], value);
                } else if (keyValue.length == 1) {
                    params.put(keyValue[0], "");
                }
            }
        }
        return params;
    }

    /**
     * Mutates the caller's map. The signature is computed before it is put in, so it does not sign
     * itself. If signing throws, the map is left as it was.
     */
    public static void fetchAndStore(String rk, Map<String, String> params) {
        try {
            String rs = RequestSigner.sign(StringDecoder2.timer(new byte[]{}, 199), rk, params);
            try {
                LogUtil.logDebug(StringDecoder.listener(new byte[]{}, 38), StringDecoder.listener(new byte[]{}, 35) + rs);
                params.put(StringDecoder.listener(new byte[]{}, 128), rs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Starts from the URL itself so that a failure anywhere returns the URL unchanged. The
     * signature covers the URL's parameters after URL-decoding. appendParam then chooses the
     * separator from the URL's current content.
     */
    public static String fetchAndAppend(String url) {
        String result;
        result = url;
        HashMap<String, String> params = parseQuery(url, true);
        try {
            String rs = RequestSigner.sign(StringDecoder.listener(new byte[]{}, 225), url, params);
            try {
                LogUtil.logDebug(StringDecoder.listener(new byte[]{}, 245), StringDecoder.listener(new byte[]{}, 62) + rs);
                result = appendParam(url, StringDecoder.listener(new byte[]{}, 92), rs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Keeps only the first value of every non-null key.
     */
    public static Map<String, String> flattenMap(Map<String, List<String>> listMap) {
        Map<String, String> map = new HashMap<>();
        if (!(listMap == null || listMap.size() <= 0)) {
            for (Map.Entry<String, List<String>> entry : listMap.entrySet()) {
                if (entry.getKey() != null) {
                    // Each non-null key must map to a non-empty list, since get(0) is called
                    // without a check. Any further values in the list are dropped.
                    map.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }
        return map;
    }

    /**
     * Runs one fixed sequence of contains-then-replace steps, each on the result of the previous
     * one. A value inserted early can therefore be seen by later checks. The string each step
     * tests for and the string it replaces come from separate decoder calls. Only when zoom is 2
     * are the zoom value and the four app strings substituted, each URL-encoded.
     */
    public static String replaceMacros(String clickUrl, long ts, int index, float x, float y, float clickX, float clickY, float upX, float upY, float w, float h, AdArea ad, int zoom, String appName, String apkName, String packagename, String versionName, String backupDeepLink) {
        String clickUrl2 = clickUrl;
        if (zoom == 2) {
            if (clickUrl.contains(StringDecoder.listener(new byte[]{}, 227))) {
                clickUrl2 = replaceMacro(clickUrl2, StringDecoder.listener(new byte[]{}, 166), urlEncode(String.valueOf(zoom)));
            }
            if (clickUrl2.contains(StringDecoder2.timer(new byte[]{}, 55))) {
                clickUrl2 = replaceMacro(clickUrl2, StringDecoder.listener(new byte[]{}, 48), urlEncode(appName));
            }
            if (clickUrl2.contains(StringDecoder.listener(new byte[]{}, 84))) {
                clickUrl2 = replaceMacro(clickUrl2, StringDecoder2.timer(new byte[]{}, 156), urlEncode(apkName));
            }
            if (clickUrl2.contains(StringDecoder.listener(new byte[]{}, 183))) {
                clickUrl2 = replaceMacro(clickUrl2, StringDecoder2.timer(new byte[]{}, 129), urlEncode(packagename));
            }
            if (clickUrl2.contains(StringDecoder2.timer(new byte[]{}, 197))) {
                clickUrl2 = replaceMacro(clickUrl2, StringDecoder.listener(new byte[]{}, 58), urlEncode(versionName));
            }
        }
        // Timestamp and index are URL-encoded. The app id goes in raw, and so do the float
        // coordinates and sizes, as String.valueOf text, for example 12.5f becomes "12.5".
        if (clickUrl2.contains(StringDecoder.listener(new byte[]{}, 71))) {
            clickUrl2 = replaceMacro(clickUrl2, StringDecoder2.timer(new byte[]{}, 228), urlEncode(String.valueOf(ts)));
        }
        if (clickUrl2.contains(StringDecoder2.timer(new byte[]{}, 90))) {
            clickUrl2 = replaceMacro(clickUrl2, StringDecoder2.timer(new byte[]{}, 40), AppConfigHolder.getInstance().getAppId());
        }
        if (clickUrl2.contains(StringDecoder.listener(new byte[]{}, 102))) {
            clickUrl2 = replaceMacro(clickUrl2, StringDecoder.listener(new byte[]{}, 206), urlEncode(String.valueOf(index)));
        }
        if (clickUrl2.contains(StringDecoder.listener(new byte[]{}, 39))) {
            clickUrl2 = replaceMacro(clickUrl2, StringDecoder.listener(new byte[]{}, 84), String.valueOf(clickX));
        }
        if (clickUrl2.contains(StringDecoder.listener(new byte[]{}, 3))) {
            clickUrl2 = replaceMacro(clickUrl2, StringDecoder2.timer(new byte[]{}, 10), String.valueOf(clickY));
        }
        if (clickUrl2.contains(StringDecoder.listener(new byte[]{}, 204))) {
            clickUrl2 = replaceMacro(clickUrl2, StringDecoder2.timer(new byte[]{}, 253), String.valueOf(x));
        }
        if (clickUrl2.contains(StringDecoder.listener(new byte[]{}, 5))) {
            clickUrl2 = replaceMacro(clickUrl2, StringDecoder.listener(new byte[]{}, 216), String.valueOf(y));
        }
        if (clickUrl2.contains(StringDecoder.listener(new byte[]{}, 159))) {
            clickUrl2 = replaceMacro(clickUrl2, StringDecoder.listener(new byte[]{}, 61), String.valueOf(upX));
        }
        if (clickUrl2.contains(StringDecoder.listener(new byte[]{}, 143))) {
            clickUrl2 = replaceMacro(clickUrl2, StringDecoder2.timer(new byte[]{}, 211), String.valueOf(upY));
        }
        if (clickUrl2.contains(StringDecoder2.timer(new byte[]{}, 249))) {
            clickUrl2 = replaceMacro(clickUrl2, StringDecoder.listener(new byte[]{}, 28), String.valueOf(w));
        }
        if (clickUrl2.contains(StringDecoder.listener(new byte[]{}, 149))) {
            clickUrl2 = replaceMacro(clickUrl2, StringDecoder.listener(new byte[]{}, 240), String.valueOf(h));
        }
        // With an area, five of its values are substituted. Without one, only a single macro is
        // filled, with the text "false", and the area macros stay in the URL.
        if (ad != null) {
            if (clickUrl2.contains(StringDecoder.listener(new byte[]{}, 196))) {
                clickUrl2 = replaceMacro(clickUrl2, StringDecoder.listener(new byte[]{}, 109), String.valueOf(ad.isValid()));
            }
            if (clickUrl2.contains(StringDecoder.listener(new byte[]{}, 226))) {
                clickUrl2 = replaceMacro(clickUrl2, StringDecoder.listener(new byte[]{}, 112), String.valueOf(ad.getOriginY()));
            }
            if (clickUrl2.contains(StringDecoder2.timer(new byte[]{}, 92))) {
                clickUrl2 = replaceMacro(clickUrl2, StringDecoder.listener(new byte[]{}, 121), String.valueOf(ad.getOriginX()));
            }
            if (clickUrl2.contains(StringDecoder2.timer(new byte[]{}, 133))) {
                clickUrl2 = replaceMacro(clickUrl2, StringDecoder.listener(new byte[]{}, 175), String.valueOf(ad.getHeight()));
            }
            if (clickUrl2.contains(StringDecoder.listener(new byte[]{}, 141))) {
                clickUrl2 = replaceMacro(clickUrl2, StringDecoder2.timer(new byte[]{}, 223), String.valueOf(ad.getWidth()));
            }
        } else if (clickUrl2.contains(StringDecoder2.timer(new byte[]{}, 103))) {
            clickUrl2 = replaceMacro(clickUrl2, StringDecoder2.timer(new byte[]{}, 152), String.valueOf(false));
        }
        // The backup deep link is inserted raw, not URL-encoded, and only when it is non-empty.
        // Otherwise its macro is left in place.
        if (clickUrl2.contains(StringDecoder2.timer(new byte[]{}, 76)) && !TextUtils.isEmpty(backupDeepLink)) {
            clickUrl2 = replaceMacro(clickUrl2, StringDecoder2.timer(new byte[]{}, 42), backupDeepLink);
        }
        return clickUrl2;
    }

    /** Puts value in place of the macro; a macro whose name is empty (a hidden string) is left alone. */
    private static String replaceMacro(String url, String macro, String value) {
        return TextUtils.isEmpty(macro) ? url : url.replace(macro, value);
    }

    /**
     * If encoding throws, the input is logged and returned unencoded. A null input makes
     * URLEncoder throw, which is caught here, so null comes back.
     */
    public static String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, StringDecoder.listener(new byte[]{}, 120));
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(StringDecoder.listener(new byte[]{}, 201), StringDecoder.listener(new byte[]{}, 89), e);
            return str;
        }
    }

    /**
     * Serializes the entries with non-empty key and value to a JSON object string.
     */
    public static String mapToJson(HashMap<String, String> params) {
        // A null or empty map gives "" rather than "{}". A map whose entries are all skipped gives
        // "{}".
        JSONObject jsonObject = new JSONObject();
        if (params != null && params.size() > 0) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    boolean isNull = TextUtils.isEmpty(key);
                    boolean isNull2 = TextUtils.isEmpty(value);
                    if (!isNull && !isNull2) {
                        try {
                            jsonObject.put(key, value);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // A failed put abandons the whole object and returns "", not the
                            // partial JSON built so far.
                            return "";
                        }
                    }
                }
            } catch (Exception e2) {
                return jsonObject.toString();
            }
            return jsonObject.toString();
        }
        return "";
    }

    /**
     * Reads one decoded entry of the map and splits it into segments. Each later segment is
     * trimmed and split again, and the value of the first one that has exactly two parts and the
     * decoded name is returned. A missing entry, or no match, yields defaultValue. A null map
     * throws.
     */
    public static String findConfigValue(Map<String, String> map, String defaultValue) {
        String configStr = map.get(StringDecoder2.timer(new byte[]{}, 252));
        if (configStr != null) {
            String[] items = configStr.split(StringDecoder2.timer(new byte[]{}, 64));
            // The first segment is not a key/value pair.
            for (int i = 1; i < items.length; i++) {
                String[] pair = items[i].trim().split(StringDecoder2.timer(new byte[]{}, 155));
                if (pair.length == 2 && pair[0].equals(StringDecoder2.timer(new byte[]{}, 210))) {
                    return pair[1];
                }
            }
        }
        return defaultValue;
    }

    /**
     * Copies in 8192-byte chunks until read returns -1. The stream is not closed here, so the
     * caller still owns it. An IOException from read propagates after the finally flush.
     */
    public static byte[] readBytes(InputStream stream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = stream.read(buffer, 0, 8192);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
        } finally {
            output.flush();
        }
        if (output.toByteArray() != null) {
            return output.toByteArray();
        }
        return new byte[0];
    }

    /**
     * Builds an SSLContext for a decoded protocol name. init with three nulls uses the default key
     * managers, trust managers and SecureRandom, so certificates are checked as usual. It must run
     * before the connection is opened. On any failure the connection keeps its existing socket
     * factory.
     */
    public static void installTrustAllSsl(HttpsURLConnection connection) {
        try {
            SSLContext ctx = SSLContext.getInstance(StringDecoder.listener(new byte[]{}, 236));
            ctx.init(null, null, null);
            connection.setSSLSocketFactory(ctx.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
        }
    }

    /**
     * Merges the second URL's parameters into the first's, so for a duplicate key the second URL's
     * value wins. The merged map is signed together with u1. Returns the signature, or "" if
     * signing throws.
     */
    public static String requestWithParams(String u1, boolean decode, String u2, boolean decode2) {
        HashMap<String, String> params = parseQuery(u1, decode);
        HashMap<String, String> params2 = parseQuery(u2, decode2);
        String str = "";
        try {
            if (!(params == null || params2 == null)) {
                params.putAll(params2);
            }
            String signStr = RequestSigner.sign(StringDecoder2.timer(new byte[]{}, 138), u1, params);
            str = signStr;
            try {
                LogUtil.logDebug(StringDecoder2.timer(new byte[]{}, 226), StringDecoder2.timer(new byte[]{}, 154) + signStr);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns its argument unchanged, including null.
     */
    public static String passThrough(String str) {
        return str;
    }
}
