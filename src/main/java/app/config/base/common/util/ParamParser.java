package app.config.base.common.util;

import java.util.concurrent.ConcurrentHashMap;

/** The runtime switch store: int values by group and key (the readers in app.cache use it too). */
public class ParamParser {
    private static final ConcurrentHashMap<String, Integer> VALUES = new ConcurrentHashMap<>();

    private static String key(String group, String key) {
        return group + '\u0000' + key;
    }

    public static void setParam(String group, String key, int value) {
        VALUES.put(key(group, key), value);
    }

    public static int getParam(String group, String key, int def) {
        Integer value = VALUES.get(key(group, key));
        return value == null ? def : value;
    }
}
