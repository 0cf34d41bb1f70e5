/*
 * Thin wrappers over android.util.Log that put a fixed prefix before every tag and return the
 * value Log gives back.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import guard.strings.strings.codec.codec.StringDecoder;

/**
 * Logger 工具类，LOG 格式化 提高辨识度
 */
public final class Logger {

    private static String prefixTag(String str) {
        // String.valueOf turns a null tag into the text "null", so concat never receives null.
        String str2 = String.valueOf(str);
        return StringDecoder.decode(new byte[]{}, 77).concat(str2);
    }

    public static int logError(String str, String str2) {
        return Log.e(prefixTag(str), str2);
    }

    public static int logInfo(String str, String str2) {
        return Log.i(prefixTag(str), str2);
    }

    public static int logErrorWithCause(String str, String str2, Throwable th) {
        return Log.e(prefixTag(str), str2, th);
    }
}
