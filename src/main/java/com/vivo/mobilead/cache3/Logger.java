/*
 * Forwards debug and error messages to LogUtil, but only while the shared volatile enabled flag is
 * set.
 */
package com.vivo.mobilead.cache3;

import app.log.LogUtil;

public class Logger {
    private static volatile boolean enabled = false;

    public static void debug(String tag, String msg) {
        if (enabled) {
            LogUtil.logDebug(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            LogUtil.logError(tag, msg);
        }
    }
}
