/*
 * Passes each debug message on to LogUtil.logDebug with its tag.
 */
package app.hook.proxy.base.log;

import app.log.LogUtil;

public class Logger {
    public static void log(String tag, String msg) {
        LogUtil.logDebug(tag, msg);
    }
}
