/*
 * Stand-in for the GDT ad SDK's public jar (outside code): the settings store that the SDK's config
 * server fills. Here it holds what the plug-in's config loader hands it, over the first settings
 * (the config and stat servers' addresses) that the app's start gives it.
 */
package com.qq.e.comm.managers.setting;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SM {
    private volatile JSONObject settings = new JSONObject();
    private volatile JSONObject placements = new JSONObject();
    private final Map<String, String> first = new ConcurrentHashMap<>();

    /** A setting the SDK starts with, until the config server's answer gives its own. */
    public void putFirst(String key, String value) {
        first.put(key, value);
    }

    /** @param config {"sdk": {key: value}, "placements": {posId: {key: value}}}, either part optional */
    public void update(JSONObject config) {
        JSONObject sdk = config.optJSONObject("sdk");
        JSONObject pos = config.optJSONObject("placements");
        settings = sdk != null ? sdk : new JSONObject();
        placements = pos != null ? pos : new JSONObject();
    }

    public int getInteger(String key, int defaultValue) {
        return settings.optInt(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return settings.has(key) ? settings.optString(key, defaultValue) : first.getOrDefault(key, defaultValue);
    }

    public String getStringForPlacement(String key, String posId, String defaultValue) {
        JSONObject placement = placements.optJSONObject(posId == null ? "" : posId);
        if (placement != null && placement.has(key)) {
            return placement.optString(key, defaultValue);
        }
        return getString(key, defaultValue);
    }

    public int getIntegerForPlacement(String key, String posId, int defaultValue) {
        JSONObject placement = placements.optJSONObject(posId == null ? "" : posId);
        if (placement != null && placement.has(key)) {
            return placement.optInt(key, defaultValue);
        }
        return getInteger(key, defaultValue);
    }
}
