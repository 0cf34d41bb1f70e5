/*
 * Moves account and device data between the app and the WebView's shared cookie store. Reading
 * goes through parseCookieMap, which fetches the cookie header CookieManager holds for a URL and
 * splits it into name/value pairs that parseSdkCookie and parseAccountCookie map onto PluginInfo
 * and AccountInfo. Writing goes the other way: syncCookies and setDeviceCookies gather a token, a
 * user name, device identifiers and build facts through buildCookieMap and putDeviceInfo, and
 * setCookies then writes each pair as its own cookie. Both writers first require a non-null
 * Context and a URL that UrlHostMatcher.isAllowedUrl accepts. All state lives in the process-wide
 * CookieManager singleton, and the class keeps no fields of its own.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.channel.ChannelInfoCache;
import com.vivo.unionsdk.payment.AccountInfo;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.utils.ChannelUtils;
import com.vivo.unionsdk.utils.DeviceUtil;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;
import com.vivo.unionsdk.utils.MiitHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class WebCookieHelper {

    /**
     * The argument is used as a URL: parseCookieMap reads that URL's cookies, and five named
     * values are picked out and copied into a new PluginInfo. Any cookie that is missing hands
     * null to the matching setter. Only the nickname is logged.
     */
    public static PluginInfo parseSdkCookie(String cookieStr) {
        Map<String, String> cookieMap = parseCookieMap(cookieStr);
        String accessToken = cookieMap.get(StringDecoder.decode(new byte[]{}, 242));
        String openId = cookieMap.get(StringDecoder.decode(new byte[]{}, 198));
        String nickname = cookieMap.get(StringDecoder2.decode(new byte[]{}, 204));
        String userName = cookieMap.get(StringDecoder2.decode(new byte[]{}, 38));
        String vivoUid = cookieMap.get(StringDecoder.decode(new byte[]{}, 76));
        String info = StringDecoder2.decode(new byte[]{}, 137) + nickname;
        Logger.debug(StringDecoder.decode(new byte[]{}, 240), info);

        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.setUid(userName);
        pluginInfo.setNickname(nickname);
        pluginInfo.setOpenId(openId);
        pluginInfo.setToken(accessToken);
        pluginInfo.setExpireTime(vivoUid);

        return pluginInfo;
    }

    /**
     * Builds the map of cookie values that syncCookies and setDeviceCookies write. The order
     * matters: UrlParamEncoder.encodeParams computes the sign from the whole map, and the sign
     * entry is added only afterwards, so it is not part of its own input. Each value passes
     * through ResourceUtils.encode before it is stored. A null token and user name, which
     * setDeviceCookies passes, are still encoded and put.
     */
    private static HashMap buildCookieMap(Context ctx, String accessToken, String userName) {
        HashMap cookiesMap = new HashMap();
        putDeviceInfo(cookiesMap, ctx);
        String appPackage = ResourceUtils.encode(ChannelUtils.getAppChannel());
        cookiesMap.put(StringDecoder2.decode(new byte[]{}, 198), appPackage);

        String sdkVersion = ResourceUtils.encode(ChannelUtils.getSdkChannel());
        cookiesMap.put(StringDecoder2.decode(new byte[]{}, 198), sdkVersion);

        userName = ResourceUtils.encode(userName);
        cookiesMap.put(StringDecoder2.decode(new byte[]{}, 113), userName);

        accessToken = ResourceUtils.encode(accessToken);
        cookiesMap.put(StringDecoder.decode(new byte[]{}, 122), accessToken);

        // elapsedRealtime counts milliseconds since boot, not wall-clock time, so this value
        // starts again from zero after a reboot.
        String timespan = ResourceUtils.encode(String.valueOf(SystemClock.elapsedRealtime()));
        cookiesMap.put(StringDecoder2.decode(new byte[]{}, 235), timespan);

        String sign = UrlParamEncoder.encodeParams(ctx, cookiesMap);
        cookiesMap.put(StringDecoder.decode(new byte[]{}, 152), sign);
        return cookiesMap;
    }

    /**
     * Device identifiers are added only from Android P (API 28) on, and below that none of the
     * three entries is put. When getMiitInfo returns null the entries are still put, but empty, so
     * from P on the map holds the same three keys either way.
     */
    private static void putDeviceInfo(HashMap cookiesMap, Context ctx) {
        int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk >= android.os.Build.VERSION_CODES.P) {
            MiitHelper.IdInfo miitInfo = ChannelUtils.getMiitInfo(ctx);
            if (miitInfo != null) {
                String oaid = ResourceUtils.encode(miitInfo.getOaid());
                cookiesMap.put(StringDecoder2.decode(new byte[]{}, 17), oaid);
                String vaid = ResourceUtils.encode(miitInfo.getVaid());
                cookiesMap.put(StringDecoder2.decode(new byte[]{}, 219), vaid);
                String aaid = ResourceUtils.encode(miitInfo.getAaid());
                cookiesMap.put(StringDecoder2.decode(new byte[]{}, 141), aaid);
            } else {
                cookiesMap.put(StringDecoder2.decode(new byte[]{}, 151), "");
                cookiesMap.put(StringDecoder.decode(new byte[]{}, 53), "");
                cookiesMap.put(StringDecoder.decode(new byte[]{}, 233), "");
            }
        }

        // The serial number is added only when a flag in the default preferences is true. With a
        // null Context, or when the flag was never stored, it counts as false and no serial entry
        // is added.
        if (ctx != null && PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(StringDecoder2.decode(new byte[]{}, 1), false)) {
            String serialNum = ResourceUtils.encode(ChannelUtils.getSerial(ctx));
            cookiesMap.put(StringDecoder2.decode(new byte[]{}, 221), serialNum);
        }
    }

    /**
     * Removes every cookie in the WebView store, not only the ones this class set.
     * removeAllCookies(null) runs without a completion callback, and flush then writes the emptied
     * store to persistent storage.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        cookieManager.flush();
    }

    /**
     * Each map entry becomes one setCookie call on the same domain, with the key and value joined
     * by two fixed separators. A null domain, a null map or an empty map writes nothing. Cookie
     * acceptance is switched on first so that the writes are not dropped.
     */
    private static void setCookies(String domain, Map<String, String> maps) {
        if (domain != null && maps != null && maps.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            Set<Map.Entry<String, String>> entrySet = maps.entrySet();

            for (Map.Entry<String, String> item : entrySet) {
                String key = item.getKey();
                String value = item.getValue();
                cookieManager.setCookie(domain, key + StringDecoder2.decode(new byte[]{}, 56) + value
                        + StringDecoder2.decode(new byte[]{}, 174));
            }

        }
    }

    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    /**
     * An entry is kept only when splitting it yields exactly two parts, so a bare name, or a value
     * that itself contains the separator, is skipped. Only the name is trimmed. A null or empty
     * header gives an empty map, so the callers' lookups return null. When a name repeats, the
     * later value wins.
     */
    private static Map<String, String> parseCookieMap(String url) {
        String cookieStr = CookieManager.getInstance().getCookie(url);
        Map<String, String> cookieMap = new HashMap<>();
        if (TextUtils.isEmpty(cookieStr)) {
            return cookieMap;
        }
        String[] cookies = cookieStr.split(StringDecoder.decode(new byte[]{}, 68));
        for (String cookie : cookies) {
            if (!TextUtils.isEmpty(cookie)) {
                String[] items = cookie.split(StringDecoder2.decode(new byte[]{}, 195));
                if (items.length == 2) {
                    cookieMap.put(items[0].trim(), items[1]);
                }
            }
        }

        return cookieMap;
    }


    /**
     * Three values from the URL's cookies go straight into AccountInfo, and any absent one arrives
     * as null.
     */
    public static AccountInfo parseAccountCookie(String url) {
        Map<String, String> cookieMap = parseCookieMap(url);
        String name = cookieMap.get(StringDecoder2.decode(new byte[]{}, 152));
        String openid = cookieMap.get(StringDecoder2.decode(new byte[]{}, 5));
        String accessToken = cookieMap.get(StringDecoder2.decode(new byte[]{}, 193));
        return new AccountInfo(name, openid, accessToken);
    }

    /**
     * Returns true only when an allowed URL already has cookies. In that case the token and user
     * name found there are signed again through buildCookieMap and written back. When neither name
     * is matched, both are passed on as empty strings.
     */
    public static boolean syncCookies(Context contex, String url) {
        if (contex != null && UrlHostMatcher.isAllowedUrl(url)) {
            String cookieStr = CookieManager.getInstance().getCookie(url);
            if (TextUtils.isEmpty(cookieStr)) return false;

            String[] cookies = cookieStr.split(StringDecoder.decode(new byte[]{}, 92));

            String vivoToken = "";
            String userName = "";

            for (String cookie : cookies) {
                if (!TextUtils.isEmpty(cookie)) {
                    String[] items = cookie.split(StringDecoder2.decode(new byte[]{}, 92));
                    if (items.length == 2) {
                        if (TextUtils.equals(items[0].trim(), StringDecoder2.decode(new byte[]{}, 118))) {
                            vivoToken = items[1];
                        } else if (TextUtils.equals(items[0].trim(), StringDecoder2.decode(new byte[]{}, 49))) {
                            userName = items[1];
                        }
                    }
                }
            }

            // The cookies are written back to the URL itself, unless it contains a fixed fragment,
            // in which case a fixed domain is used instead.
            String domain = url;
            if (url.contains(StringDecoder.decode(new byte[]{}, 163))) {
                domain = StringDecoder.decode(new byte[]{}, 198);
            }
            setCookies(domain, buildCookieMap(contex, vivoToken, userName));
            return true;
        }
        return false;
    }

    /**
     * Calls syncCookies first, and when that returns false a fresh signed map is built with a null
     * token and user name. When it returns true, cookiesMap stays the empty map created here, so
     * only the entries added below are written. Those are the build SDK level, the release string,
     * the package name, a status of 0, the device id, the channel, a pad-or-phone value and one
     * fixed pair, all written to a single fixed domain.
     */
    public static void setDeviceCookies(Context contex, String url) {
        if (contex != null && UrlHostMatcher.isAllowedUrl(url)) {
            HashMap cookiesMap = new HashMap();
            boolean isSync = syncCookies(contex, url);

            if (!isSync) {
                cookiesMap = buildCookieMap(contex, null, null);
            }

            // sdk version
            String sdk = String.valueOf(android.os.Build.VERSION.SDK_INT);
            cookiesMap.put(StringDecoder.decode(new byte[]{}, 173), sdk);

            // os
            String os = android.os.Build.VERSION.RELEASE;
            cookiesMap.put(StringDecoder.decode(new byte[]{}, 225), os);

            // package name
            String pkg = contex.getPackageName();
            cookiesMap.put(StringDecoder.decode(new byte[]{}, 81), pkg);

            // A token entry is put only when the URL contains a marker and the map parsed from the
            // URL holds the checked key. Otherwise no token entry is added.
            if (!TextUtils.isEmpty(url) && url.contains(StringDecoder2.decode(new byte[]{}, 205))) {
                Map<String, String> maps = MapUtils.parseMap(url);
                if (maps != null && maps.containsKey(StringDecoder2.decode(new byte[]{}, 138))) {
                    String token = maps.get(StringDecoder.decode(new byte[]{}, 222));
                    cookiesMap.put(StringDecoder2.decode(new byte[]{}, 32), token);
                }
            }
            String status = String.valueOf(0);
            cookiesMap.put(StringDecoder.decode(new byte[]{}, 43), status);

            String imei = DeviceUtil.getDeviceId(contex);
            cookiesMap.put(StringDecoder2.decode(new byte[]{}, 100), imei);

            // ch
            String ch = ChannelInfoCache.getInstance().getChannel();
            cookiesMap.put(StringDecoder.decode(new byte[]{}, 31), ch);

            // DeviceUtil.isPad picks one of two fixed values.
            String env = DeviceUtil.isPad() ? StringDecoder2.decode(new byte[]{}, 37) : StringDecoder2.decode(new byte[]{}, 43);
            cookiesMap.put(StringDecoder.decode(new byte[]{}, 249), env);

            cookiesMap.put(StringDecoder2.decode(new byte[]{}, 200), StringDecoder2.decode(new byte[]{}, 150));
            setCookies(StringDecoder.decode(new byte[]{}, 201), cookiesMap);
        }
    }

    /** Keeps a secret the login page hands over as a cookie of the SDK's host, for the next pages. */
    public static void addAccountSecretParam(Context context, String param) {
        // A null context or an empty param leaves the cookie store untouched. flush writes the new
        // cookie to persistent storage right away, so later pages can read it.
        if (context == null || TextUtils.isEmpty(param)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(ResourceUtils.SDK_HOST, "secret=" + param);
        cookieManager.flush();
    }

    /** The "extra" part of the login page's JSON answer. */
    public static String parseLoginExtra(String loginData) {
        // Any parse failure, including null or non-JSON input, is logged and gives null. Because
        // null is passed as the fallback, a missing "extra" key also gives null.
        try {
            return new JSONObject(loginData).optString("extra", null);
        } catch (Exception e) {
            Logger.warn("WebCookieHelper", "login data: " + e);
            return null;
        }
    }

    /** The account in the login page's JSON answer. */
    public static PluginInfo parseAccountInfo(String loginData) {
        // Every top-level key is copied as a string, and optString turns a nested object or array
        // into its JSON text. PluginInfo.fromMap then builds the result. A parse failure is logged
        // and gives null.
        try {
            JSONObject json = new JSONObject(loginData);
            Map<String, String> data = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, json.optString(key));
            }
            return PluginInfo.fromMap(data);
        } catch (Exception e) {
            Logger.warn("WebCookieHelper", "login data: " + e);
            return null;
        }
    }
}
