package com.vivo.ad.cache2;

import android.util.Log;

import stringprotect.runtime.core.cipher.decode.StringDecoder2;
import stringprotect.runtime.core.cipher.decode.StringDecoder;

public class Logger {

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
