/*
 * Each reader returns a fixed fallback instead of throwing when the object or key is null: null
 * for strings and objects, -1 for ints, and false for booleans.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/** Null-safe reads from a JSON object. */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static String getString(JSONObject json, String key) {
        // A key that holds JSON null yields null here, where optString alone would return the text
        // "null".
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    public static int getInt(JSONObject json, String key) {
        if (json == null || key == null) {
            return -1;
        }
        // A missing or non-numeric value also gives -1, so it cannot be told apart from a stored
        // -1.
        return json.optInt(key, -1);
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        if (json == null || key == null) {
            return Boolean.FALSE;
        }
        return json.optBoolean(key, false);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        return json.optJSONObject(key);
    }
}
