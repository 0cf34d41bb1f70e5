package app.store.core.data.log;

import app.log.LogUtil;

/** Log wrapper: hands on to app.log.LogUtil. */
public class Logger {
    public static void getImageUrl(String tag, String msg) {
        LogUtil.logDebug(tag, msg);
    }
}
