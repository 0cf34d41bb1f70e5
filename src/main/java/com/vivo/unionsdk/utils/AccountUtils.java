package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.unionsdk.Wave;

/** The web login token kept on the device, and the cookies made from it. */
public final class AccountUtils {

    private static final String PREFS = "union_account";
    private static final String KEY_TOKEN = "token";

    private AccountUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        if (context == null) {
            return null;
        }
        return prefs(context).getString(KEY_TOKEN, null);
    }

    public static void updateToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }

    /** Cookies "name=value;..." that carry the token and its signature to the web pages. */
    public static String getCookies(Context context, String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return "token=" + token + ";sign=" + Wave.waveStringNet(token);
    }

    /** The server's answer is the signature of the token we hold. */
    public static boolean checkToken(Context context, String token, String tokenResp) {
        return !TextUtils.isEmpty(token) && String.valueOf(Wave.waveStringNet(token)).equals(tokenResp);
    }
}
