package app.analytics.core.common.config;

import app.log.LogUtil;

/** Log wrapper: hands on to app.log.LogUtil. */
public class LogHelper {
    public static void log(String tag, String msg) {
        LogUtil.logDebug(tag, msg);
    }
}
