package com.config;

import java.util.HashMap;
import java.util.Map;

import sdk.core.base.config.event.ConfigStateNotifier;
import sdk.core.base.config.event.ConfigEvent;
import sdk.core.base.config.event.ConfigStatus;

/**
 * The online config as the app reads it: key -> value (a value may be a JSON text). The config
 * server's answer comes in through update(), which tells the registered parts.
 */
public class ConfigStore {
    private static final Map<String, String> VALUES = new HashMap<>();

    /** The value under key, or "" when there is none. */
    public static synchronized String getValue(String key) {
        String value = VALUES.get(key);
        return value != null ? value : "";
    }

    /** The JSON config stored under key, or null when there is none. */
    public static synchronized String fetchConfig(String key) {
        return VALUES.get(key);
    }

    public static void update(Map<String, String> values) {
        synchronized (ConfigStore.class) {
            VALUES.putAll(values);
        }
        ConfigStateNotifier.getInstance().notifyState(ConfigEvent.UPDATED, ConfigStatus.SUCCESS);
    }
}
