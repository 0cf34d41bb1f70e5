/*
 * Converts JSON text into nested maps, with a depth limit, and wraps JSONObject.put so that its
 * exceptions are ignored. Arrays become maps keyed by index strings, and leaf values become
 * strings.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class JsonUtils {

    /**
     * 向JSONObject安全地添加数据
     * @param jsonObject 目标JSONObject
     * @param key 键名
     * @param value 值
     */
    public static void putSafely(JSONObject jsonObject, String key, String value) {
        // A null target is ignored, and put failures are swallowed, so the caller gets no sign the
        // value was not added.
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            // 忽略异常
        }
    }

    public static Map<String, Object> parseJsonToMap(String content, int depth) {

        Map<String, Object> map = new HashMap<String, Object>();
        // A depth of 0 or less, or empty content, returns an empty map, not null. Example: depth 1
        // with {"a":{"b":1}} parses the inner object at depth 0, so "a" maps to an empty map.
        if (depth > 0 && !TextUtils.isEmpty(content)) {
            content = content.trim();
            try {
                if (content.charAt(0) == '[') {
                    JSONArray jsonArray = new JSONArray(content);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Object o = jsonArray.get(i);
                        if (o instanceof JSONArray || o instanceof JSONObject) {
                            // Array indices become the string keys "0", "1", and so on; nested
                            // containers recurse with one less depth.
                            map.put("" + i, parseJsonToMap(o.toString().trim(), depth - 1));
                        } else {
                            map.put("" + i, jsonArray.getString(i));
                        }
                    }
                } else if (content.charAt(0) == '{') {
                    JSONObject jsonObject = new JSONObject(content);

                    for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                        String jsonKey = (String) iterator.next();
                        Object value = jsonObject.get(jsonKey);

                        if (value instanceof JSONArray || value instanceof JSONObject) {
                            map.put(jsonKey, parseJsonToMap(value.toString().trim(), depth - 1));
                        } else {
                            // Leaf values are stored as trimmed strings, so numbers and booleans
                            // lose their type.
                            map.put(jsonKey, value.toString().trim());
                        }

                    }
                } else {
                    // Text starting with neither '[' nor '{' is logged and yields an empty map.
                    LogUtil.logError(StringDecoder.decode(new byte[] {}, 3), StringDecoder2.decode(new byte[] {}, 135));
                }
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(StringDecoder.decode(new byte[] {}, 46), StringDecoder.decode(new byte[] {}, 47), e);
                // A parse error yields null rather than a map, so callers must handle both null
                // and an empty result.
                map = null;
            }
        }
        return map;
    }

}
