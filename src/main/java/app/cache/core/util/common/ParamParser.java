package app.cache.core.util.common;

/** Reads the runtime switch store. */
public class ParamParser {
    public static int parseInt(String group, String key, int def) {
        return app.config.base.common.util.ParamParser.getParam(group, key, def);
    }
}
