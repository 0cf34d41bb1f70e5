package app.store.util.core.log;

import app.log.LogUtil;

/** Log wrapper: hands on to app.log.LogUtil. */
public class Logger {
    public static void warn(String tag, String msg) {
        LogUtil.logDebug(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogUtil.logDebug(tag, msg);
    }
}
