package app.core.base.common.log;

import app.log.LogUtil;

/** Log wrapper: hands on to app.log.LogUtil. */
public class Logger {
    public static void log(String tag, String msg) {
        LogUtil.logDebug(tag, msg);
    }

    public static void logError(String tag, String msg) {
        LogUtil.logError(tag, msg);
    }
}
