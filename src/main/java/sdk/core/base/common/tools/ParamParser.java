package sdk.core.base.common.tools;

import java.util.concurrent.ConcurrentHashMap;

import ad.stats.sdk.common.utils.Prefs;

/** Records a key/value pair; kept in the app's Prefs when asked to persist it. */
public class ParamParser {
    private static final ConcurrentHashMap<String, String> VALUES = new ConcurrentHashMap<>();

    public static void apply(String key, String value, boolean persist) {
        if (key == null || value == null) {
            return;
        }
        VALUES.put(key, value);
        if (persist) {
            Prefs.putString(key, value);
        }
    }
}
