/*
 * Writes info and error messages to the Android log only while the static enabled flag is true,
 * prefixing each caller's tag with a decoded string.
 */
package com.vivo.ad.cache2;

import android.util.Log;

import guard.strings.strings.codec.codec.StringDecoder2;
import guard.strings.strings.codec.codec.StringDecoder;

public class Logger {

    /**
     * Defaults to false, so nothing is logged until a caller sets it.
     */
    public static boolean enabled;

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(StringDecoder2.decode(new byte[]{}, 182) + tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        if (enabled) {
            Log.e(StringDecoder.decode(new byte[]{}, 113) + tag, msg, e);
        }
    }
}
