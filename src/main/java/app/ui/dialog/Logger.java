package app.ui.dialog;

import app.log.LogUtil;

/** Log wrapper: hands on to app.log.LogUtil. */
public class Logger {
    public static void log(String tag, String msg) {
        LogUtil.logDebug(tag, msg);
    }
}
