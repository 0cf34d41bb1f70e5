package com.vivo.unionsdk.utils;

/** Log used by the web page client: the same as {@link Logger}. */
public final class WebClientLog {

    private WebClientLog() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        Logger.d(tag, msg, t);
    }

    public static void w(String tag, String msg) {
        Logger.w(tag, msg);
    }
}
