package app.cache.common.util.tools;

/** Reads the runtime switch store. */
public class ParamParser {
    public static int getInt(String group, String key, int def) {
        return app.config.base.common.util.ParamParser.getParam(group, key, def);
    }
}
