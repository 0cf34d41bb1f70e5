package com.vivo.mobilead.manager;

/** Numeric settings the server's media config carries, as the request tasks read them. */
public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int defaultValue) {
        return AdConfigManager.getInstance().getInt(key, defaultValue);
    }
}
