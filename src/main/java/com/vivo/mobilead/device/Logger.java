/*
 * Sends debug messages to LogUtil.logDebug under a fixed decoded tag, but only while the static
 * enabled flag is true.
 */
package com.vivo.mobilead.device;

import guard.strings.strings.codec.codec.StringDecoder;

import app.log.LogUtil;

public final class Logger {
    private static boolean enabled = false;

    public static void log(Object obj) {
        if (enabled) {
            if (obj == null) {
                obj = StringDecoder.decode(new byte[0], 25);
            }
            LogUtil.logDebug(StringDecoder.decode(new byte[0], 130), obj.toString());
        }
    }
}
