/*
 * Stand-in for the GDT ad SDK's public jar (outside code): the settings store that the SDK's config
 * server fills. Here it holds what the plug-in's config loader hands it.
 */
package com.qq.e.comm.managers.setting;

import org.json.JSONObject;

public class SM {
    private volatile JSONObject settings = new JSONObject();
    private volatile JSONObject placements = new JSONObject();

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
        return settings.optString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return settings.optString(key, defaultValue);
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
