package com.vivo.unionsdk.utils;

/** Short-named log used by the web page client: the same as {@link Logger}. */
public final class l {

    private l() {
    }

    public static void 始(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void 始(String tag, String msg, Throwable t) {
        Logger.d(tag, msg, t);
    }

    public static void 示(String tag, String msg) {
        Logger.w(tag, msg);
    }
}
