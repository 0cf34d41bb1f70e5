package app.store.core.data.util;

import app.log.LogUtil;

/** Log wrapper for the ad views: hands on to app.log.LogUtil. */
public class Logger {
    public static void track(String tag, String msg) {
        LogUtil.logInfo(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogUtil.logDebug(tag, msg);
    }

    public static void logEvent(String tag, String msg, Throwable tr) {
        LogUtil.logError(tag, msg, tr);
    }
}
