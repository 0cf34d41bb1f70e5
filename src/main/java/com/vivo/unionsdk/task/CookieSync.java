/*
 * Pushes account cookies for the current user into the WebView CookieManager and checks tokens,
 * through one shared instance. getInstance(Context) stores the application context in a static
 * field that every other method reads, so it must run before them; the holder's own getInstance
 * leaves that field untouched. syncCookies picks a token from the SDK cookie or from stored
 * account data, fetches a cookie string for it, splits it with parseCookies and writes each pair.
 * verifyToken checks a stored token against a response.
 */
package com.vivo.unionsdk.task;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.cookie.WebCookieHelper;
import com.vivo.unionsdk.utils.AccountUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class CookieSync {

    private CookieSync() {
    }

    public static CookieSync getInstance(Context context) {
        // The field is overwritten on each call, so the last caller's application context wins;
        // using the application context keeps an Activity out of a static field.
        CookieSync.appContext = context.getApplicationContext();
        return CookieSyncHolder.getInstance();
    }

    private static Context appContext;

    public String getAppInfo() {
        return AccountUtils.getToken(appContext);
    }


    /**
     * The result is never null: empty input gives an empty map.
     */
    private static Map parseCookies(String cookies) {
        Map result = new HashMap();
        if (TextUtils.isEmpty(cookies)) {
            return result;
        }
        String[] cookiePairs = cookies.split(StringDecoder2.decode(new byte[]{}, 48));
        for (String item : cookiePairs) {
            String[] kvItems;
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            // A piece that does not split into exactly two parts is dropped, for example a piece
            // with no value separator or one with three parts.
            kvItems = item.split(StringDecoder.decode(new byte[]{}, 67));
            if (kvItems.length != 2) {
                continue;
            }
            // Keys are trimmed but values are kept as they are; if a key repeats, the last value
            // seen wins.
            result.put(kvItems[0].trim(), kvItems[1]);
        }
        return result;
    }

    public void syncCookies(CookieSyncListener listener) {
        if (listener == null) {
            return;
        }
        String token = null;
        PluginInfo plugin = WebCookieHelper.parseSdkCookie(StringDecoder.decode(new byte[]{}, 150));
        // The stored account token is a fallback only when the SDK cookie parses but has no token;
        // when parsing yields null, the token stays null and the method ends below.
        if (plugin != null) {
            token = plugin.getToken();
            if (TextUtils.isEmpty(token)) {
                token = AccountUtils.getToken(appContext);
                Logger.d(StringDecoder.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 45) + token);
                // Keeps AccountManager in step with the fallback token.
                AccountManager.getInstance().setToken(token);
            }
        }
        if (TextUtils.isEmpty(token)) {
            Logger.d(StringDecoder.decode(new byte[]{}, 170), StringDecoder2.decode(new byte[]{}, 27));
            // The listener is told of completion even when nothing was synced.
            listener.onComplete();
            return;
        }
        try {
            String cookies = AccountUtils.getCookies(appContext, token);
            if (TextUtils.isEmpty(cookies)) {
                // Returning inside try still runs the finally block, so onComplete fires on this
                // path too.
                return;
            }

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // 单个url单个Cookie, 采用此形式
            Map cookieValueMap = parseCookies(cookies);
            for (Object o : cookieValueMap.entrySet()) {
                Map.Entry cookieValue = (Map.Entry) o;
                cookieManager.setCookie(StringDecoder.decode(new byte[]{}, 162), (String) cookieValue.getKey() + StringDecoder2.decode(new byte[]{}, 8) + (String) cookieValue.getValue());
            }

            // 保证setCookie同步执行
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            Logger.e(StringDecoder.decode(new byte[]{}, 252), StringDecoder2.decode(new byte[]{}, 6) + e.toString());
        } finally {
            // Every path past the token check reaches here, including exceptions, so a non-null
            // listener is notified exactly once per call.
            listener.onComplete();
        }
    }

    public boolean verifyToken(PluginInfo plugInfo, String tokenResp) {
        String token = null;
        if (plugInfo != null) {
            token = plugInfo.getToken();
        }
        boolean signaturePassed = false;
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenResp)) {
            try {
                // updateToken runs only if checkToken returns normally; if checkToken throws, the
                // stored token is left alone and false is returned.
                boolean checked = AccountUtils
                        .checkToken(appContext, token, tokenResp);
                AccountUtils.updateToken(appContext, token);
                signaturePassed = checked;
            } catch (Exception e) {
                Logger.d(StringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 168) + e.toString());
            }
        }
        return signaturePassed;
    }

    /**
     * The holder defers creating the instance until first access, and JVM class initialization
     * creates it only once.
     */
    public static final class CookieSyncHolder {
        private static final CookieSync instance = new CookieSync();

        public static CookieSync getInstance() {
            return instance;
        }
    }
}
