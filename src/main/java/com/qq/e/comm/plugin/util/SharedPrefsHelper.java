/*
 * Provides typed get and put wrappers over one private SharedPreferences file, named by a
 * StringDecoder constant and opened from GDTADManager's app context. Every call reopens the file
 * through getPrefs, so callers need no setup, but the manager's context must be non-null.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

import guard.strings.strings.codec.codec.StringDecoder;

public class SharedPrefsHelper {

    private static SharedPreferences getPrefs() {
        return GDTADManager.getInstance().getAppContext().getSharedPreferences(StringDecoder.decode(new byte[]{},88), Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor edit() {
        return getPrefs().edit();
    }


    public static boolean getBoolean(final String key, final boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }
    public static long getLong(final String key, final long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }
    public static int getInt(final String key, final int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }
    public static String getString(final String key, final String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static void putBoolean(final String key, final boolean value) {
        // apply() updates memory at once and writes to disk in the background. A following get
        // therefore sees the new value, but a process crash before the write can lose it.
        edit().putBoolean(key, value).apply();
    }

    public static void putInt(final String key, final int value) {
        edit().putInt(key, value).apply();
    }

    public static void putLong(final String key, final long value) {
        edit().putLong(key, value).apply();
    }
    public static void putString(final String key, final String value) {
        edit().putString(key, value).apply();
    }

}
