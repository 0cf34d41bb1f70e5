/*
 * Wraps android.util.Log so every message is written under the single tag gdt_plugin, at debug
 * level except error, logError and logException, which use error level. A caller's tag becomes a
 * "tag: " prefix on the message, and format strings with arguments go through String.format. Most
 * public names are aliases that forward to a few core overloads, so format and tagged decide the
 * output.
 */
package com.qq.e.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.network.http.HttpRequest;

import java.util.IllegalFormatException;

/** The plug-in's debug log. */
public final class Logger {
    private static final String TAG = "gdt_plugin";

    private Logger() {
    }

    private static String format(String fmt, Object[] args) {
        // A null format logs "". With no arguments, the format is returned as is, so a literal %
        // survives. A bad format logs the raw text: ("%d items", "x") throws
        // IllegalFormatConversionException, a subclass of IllegalFormatException, and yields "%d
        // items".
        if (fmt == null) {
            return "";
        }
        try {
            return args == null || args.length == 0 ? fmt : String.format(fmt, args);
        } catch (IllegalFormatException e) {
            return fmt;
        }
    }

    private static String tagged(String tag, String msg) {
        // ("net", "done") becomes "net: done"; a null or empty tag leaves the message unchanged.
        return tag == null || tag.isEmpty() ? msg : tag + ": " + msg;
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * A call with exactly two Strings resolves to log(String tag, String msg) and not to this
     * varargs form, so log("a %s", "b") logs "a %s: b".
     */
    public static void log(String fmt, Object... args) {
        Log.d(TAG, format(fmt, args));
    }

    public static void log(String tag, String msg) {
        Log.d(TAG, tagged(tag, msg));
    }

    public static void log(String msg, Throwable t) {
        Log.d(TAG, String.valueOf(msg), t);
    }

    public static void log(String tag, String fmt, Object[] args) {
        Log.d(TAG, tagged(tag, format(fmt, args)));
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void debug(String fmt, Object[] args) {
        log(fmt, args);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String fmt, Object[] args) {
        log(tag, fmt, args);
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(TAG, tagged(tag, msg), t);
    }

    public static void debugFormat(String fmt, Object[] args) {
        log(fmt, args);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tagged(tag, msg));
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void logError(String msg, Throwable t) {
        error(msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        Log.e(TAG, tagged(tag, msg), t);
    }

    public static void logFormat(String fmt, Object[] args) {
        log(fmt, args);
    }

    public static void logFormat(String tag, String fmt, Object[] args) {
        log(tag, fmt, args);
    }

    public static void logFormatted(String tag, String fmt, Object[] args) {
        log(tag, fmt, args);
    }

    public static void logThrowable(String msg, Throwable t) {
        log(msg, t);
    }

    public static void logWithThrowable(String tag, String msg, Throwable t) {
        // Logs at debug level with the throwable attached, through debug(tag, msg, t).
        debug(tag, msg, t);
    }

    public static String describe(HttpRequest request) {
        // A null request gives "null"; otherwise the method and URL separated by a space.
        return request == null ? "null" : request.getMethod() + " " + request.getUrl();
    }
}
