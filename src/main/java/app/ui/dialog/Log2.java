package app.ui.dialog;

import app.log.LogUtil;

/** Log wrapper: hands on to app.log.LogUtil. */
public class Log2 {
    public static void leftListener(String tag, String msg) {
        LogUtil.logDebug(tag, msg);
    }
}
