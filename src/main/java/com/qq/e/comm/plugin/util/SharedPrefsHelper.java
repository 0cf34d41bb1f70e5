package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

import guard.strings.strings.codec.codec.StringDecoder;

public class SharedPrefsHelper {

    private static SharedPreferences getPrefs() {
        return GDTADManager.getInstance().getAppContext().getSharedPreferences(StringDecoder.decode(new byte[]{},88), Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor edit2() {
        return getPrefs().edit();
    }


    public static boolean getBoolean2(final String key, final boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }
    public static long getLong2(final String key, final long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }
    public static int getInt2(final String key, final int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }
    public static String getString2(final String key, final String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static void putBoolean2(final String key, final boolean value) {
        edit2().putBoolean(key, value).apply();
    }

    public static void putInt2(final String key, final int value) {
        edit2().putInt(key, value).apply();
    }

    public static void putLong2(final String key, final long value) {
        edit2().putLong(key, value).apply();
    }
    public static void putString2(final String key, final String value) {
        edit2().putString(key, value).apply();
    }

}
