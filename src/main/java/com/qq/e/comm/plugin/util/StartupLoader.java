/*
 * Saves the last fetched config JSON in private SharedPreferences and re-applies it at start in
 * two steps. prepare reads and parses the saved text, and load pushes it into the settings manager
 * and clears it, so each prepared config is applied at most once. load does nothing unless a
 * prepare with a readable config came first.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

import org.json.JSONException;
import org.json.JSONObject;

/** Applies the settings kept from the last config fetch at start. */
public final class StartupLoader {
    private static final String PREFS = "gdt_plugin_settings";
    private static final String KEY = "config";
    /**
     * Holds the parsed config between prepare and load, guarded by the class lock that both
     * synchronized methods take.
     */
    private static JSONObject prepared;

    private StartupLoader() {
    }

    public static void save(Context context, JSONObject config) {
        // The whole config is stored as one string under one key, replacing the previous one;
        // apply() commits the write asynchronously.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, config.toString()).apply();
    }

    public static synchronized void prepare() {
        Context context = GDTADManager.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY, null);
        try {
            // A missing key or unreadable text leaves prepared null, so load skips it.
            prepared = saved == null ? null : new JSONObject(saved);
        } catch (JSONException e) {
            Logger.logError("saved settings unreadable", e);
            prepared = null;
        }
    }

    public static synchronized void load() {
        if (prepared != null) {
            GDTADManager.getInstance().getSM().update(prepared);
            // Cleared so a second load does not apply the same config again.
            prepared = null;
        }
    }
}
