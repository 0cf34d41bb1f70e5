/*
 * Supplies one SharedPreferences instance per process for PrefStore's fallback, opened with mode 0
 * (Context.MODE_PRIVATE). Double-checked locking on a volatile field lets only the first caller
 * open the file, and later calls return it without locking.
 */
package com.vivo.ad.cache2;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import guard.strings.strings.codec.codec.StringDecoder2;

public class PrefsProvider {

    private static volatile SharedPreferences prefs;

    @NonNull
    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            synchronized (PrefsProvider.class) {
                if (prefs == null) {
                    prefs = context
                            .getSharedPreferences(StringDecoder2.decode(new byte[]{},99), 0);
                }
            }
        }
        return prefs;
    }
}
