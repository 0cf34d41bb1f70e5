package app.pay.sdk.util.log;

import app.log.LogUtil;

/** Log wrapper: hands on to app.log.LogUtil. */
public class Logger {
    public static void leftListener(String tag, String msg) {
        LogUtil.logDebug(tag, msg);
    }
}
