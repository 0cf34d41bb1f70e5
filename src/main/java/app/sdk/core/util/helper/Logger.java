package app.sdk.core.util.helper;

import app.log.LogUtil;

/** Log wrapper: hands on to app.log.LogUtil. */
public class Logger {
    public static void onImageLoaded(String tag, String msg) {
        LogUtil.logDebug(tag, msg);
    }
}
