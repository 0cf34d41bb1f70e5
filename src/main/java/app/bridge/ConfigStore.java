package app.bridge;

import java.util.HashMap;

/** A result record of the social agents: key/value pairs copied out with loadValues. */
public class ConfigStore {
    private final HashMap<String, String> values = new HashMap<>();

    public ConfigStore put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String get(String key) {
        return values.get(key);
    }

    public void loadValues(HashMap<String, String> target) {
        target.putAll(values);
    }
}
