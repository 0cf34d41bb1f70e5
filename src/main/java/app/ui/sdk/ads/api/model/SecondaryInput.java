package app.ui.sdk.ads.api.model;

import java.util.HashMap;

/** Extra arguments handed to the ad plugin with a show request. */
public class SecondaryInput {
    public final HashMap<String, String> values = new HashMap<>();

    public SecondaryInput put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String get(String key) {
        return values.get(key);
    }
}
