/*
 * Returns the device's default WebView user agent, kept in a static field after the first lookup.
 */
package com.vivo.ad.agent;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

/** The browser user agent sent with ad requests, read once and kept. */
public class UserAgentProvider {
    private static volatile String userAgent;

    public static String getUserAgent(Context context) {
        String ua = userAgent;
        if (!TextUtils.isEmpty(ua)) {
            return ua;
        }
        try {
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable t) {
            ua = null;
        }
        if (TextUtils.isEmpty(ua)) {
            ua = System.getProperty("http.agent", "");
        }
        // An empty result is stored too, but it fails the isEmpty check at the top, so the next
        // call looks it up again.
        userAgent = ua;
        return ua;
    }
}
