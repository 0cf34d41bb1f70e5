package app.analytics.log.core;

import app.log.LogUtil;

/** Log wrapper: hands on to app.log.LogUtil. */
public class Logger {
    public static void debug(String tag, String msg) {
        LogUtil.logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtil.logDebug(tag, msg);
    }
}
