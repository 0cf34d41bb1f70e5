package com.qq.e.comm.plugin.util;

/** The plug-in's debug-only log. */
public final class DebugLogger {
    private DebugLogger() {
    }

    public static void log(String msg) {
        Logger.debug(msg);
    }
}
