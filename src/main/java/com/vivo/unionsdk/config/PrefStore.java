/*
 * Persists string settings in the private "union_config" preferences file: putAll writes a map's
 * entries in one batch, and getString reads one back with a fallback.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The remote config's key/value pairs, kept in SharedPreferences. */
public class PrefStore {
    private final SharedPreferences prefs;

    public PrefStore(Context context) {
        // The application context is used, so the store never holds on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("union_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putAll(Map values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Object o : values.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Null keys are skipped; other keys and non-null values pass through String.valueOf,
            // so an Integer 5 reads back as "5", while a null value given to putString removes
            // that key.
            if (entry.getKey() != null) {
                editor.putString(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        // A single apply commits the whole batch; memory is updated at once and the disk write
        // happens in the background.
        editor.apply();
    }
}
