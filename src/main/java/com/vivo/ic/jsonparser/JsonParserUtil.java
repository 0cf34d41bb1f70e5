/*
 * Wraps org.json lookups so callers can pass a null object or key without checking. Each getter
 * tests its inputs first, then relies on the opt methods, which give the default or null instead
 * of throwing when a value is missing or of the wrong type.
 */
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Null-safe reads from a JSONObject: each returns its default when the object or the key is missing. */
public class JsonParserUtil {

    public static String getString(String key, JSONObject json) {
        // The isNull test is needed because optString turns a JSON null into the text "null"; here
        // it gives null instead. A number is returned as its text, for example 5 as "5".
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int def) {
        if (json == null || key == null || !json.has(key)) {
            return def;
        }
        // optInt coerces numbers and numeric strings, so 3.9 gives 3 and "12" gives 12. Anything
        // not convertible returns def.
        return json.optInt(key, def);
    }

    public static long getLong(String key, JSONObject json) {
        return getLong(key, json, 0L);
    }

    public static long getLong(String key, JSONObject json, long def) {
        if (json == null || key == null || !json.has(key)) {
            return def;
        }
        return json.optLong(key, def);
    }

    public static float getFloat(String key, JSONObject json, float def) {
        if (json == null || key == null || !json.has(key)) {
            return def;
        }
        // The value is read as a double and narrowed, so one beyond float range becomes infinity.
        return (float) json.optDouble(key, def);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        if (json == null || key == null) {
            return null;
        }
        // A key holding something other than an object gives null, just like a missing key.
        return json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        if (json == null || key == null) {
            return null;
        }
        return json.optJSONArray(key);
    }

    public static List<String> getStringArray(String key, JSONObject json) {
        JSONArray array = getJSONArray(key, json);
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each element is turned into text, so a number appears as its digits and a JSON null
            // as "null". An empty array gives an empty list, while a missing key gives null.
            list.add(array.optString(i));
        }
        return list;
    }
}
