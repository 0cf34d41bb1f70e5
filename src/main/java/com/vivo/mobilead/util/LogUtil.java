package com.vivo.mobilead.util;

import logging.core.LogPrinter;

public final class LogUtil {
    private static boolean enabled = false;
    //tag前缀
    private static String tagPrefix = "";

    /**
     * Debug日志
     */
    public static void logDebug(String tag, String msg) {
        if (!enabled) {
            return;
        }
        LogPrinter.debug(tagPrefix + tag, msg);
    }

    /**
     * Error日志
     */
    public static void logError(String tag, String msg) {
        if (!enabled) {
            return;
        }
        LogPrinter.error(tagPrefix + tag, msg);
    }

    /**
     * Info日志
     */
    public static void logInfo(String tag, String msg) {
        if (!enabled) {
            return;
        }
        LogPrinter.info(tagPrefix + tag, msg);
    }

    /**
     * Warn日志
     */
    public static void logWarn(String tag, String msg) {
        if (!enabled) {
            return;
        }
        LogPrinter.warn(tagPrefix + tag, msg);
    }

    /**
     * Verbose日志
     */
    public static void logVerbose(String tag, String msg) {
        if (!enabled) {
            return;
        }
        LogPrinter.verbose(tagPrefix + tag, msg);
    }

    /**
     * Debug日志
     */
    public static void logDebugWithThrowable(String tag, String msg, Throwable tr) {
        if (!enabled) {
            return;
        }
        LogPrinter.debugWithThrowable(tagPrefix + tag, msg, tr);
    }

    /**
     * Error日志
     */
    public static void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        if (!enabled) {
            return;
        }
        LogPrinter.errorWithThrowable(tagPrefix + tag, msg, tr);
    }
}
