package com.vivo.ic.webview;

import org.json.JSONArray;
import org.json.JSONObject;

/** The web view library's copy of the JSON reader: hands on to com.vivo.ic.jsonparser.JsonParserUtil. */
public class JsonParserUtil {

    public static String getString(String key, JSONObject json) {
        return com.vivo.ic.jsonparser.JsonParserUtil.getString(key, json);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return com.vivo.ic.jsonparser.JsonParserUtil.getJSONArray(key, json);
    }
}
