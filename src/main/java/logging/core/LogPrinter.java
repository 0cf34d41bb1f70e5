/*
 * Forwards the ad SDK's log calls to android.util.Log at the matching level, with two variants
 * that also pass a Throwable. Each message goes through String.valueOf first, so a null message is
 * logged as the text "null" rather than handed on as null.
 */
package logging.core;

import android.util.Log;

/** Log sink of the ad SDK: writes through android.util.Log. */
public final class LogPrinter {
    private LogPrinter() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debugWithThrowable(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
