/*
 * Routes log lines to android.util.Log, passing each message through String.valueOf so that a null
 * message prints as "null". Debug lines are dropped unless isDebug is true, while info, warn and
 * error always print. The long-named methods delegate to the short ones, so the gate in d also
 * governs debug. A counter of CONNECT events is kept under the class lock.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/** The SDK's log: hands on to android.util.Log; debug lines only while {@link #isDebug} is set. */
public final class Logger {

    public static boolean isDebug = false;

    public enum Event {
        CONNECT
    }

    /**
     * It is read and written only inside the synchronized logEvent and getEventCount, so
     * increments from different threads are not lost.
     */
    private static int connectCount;

    private Logger() {
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg), t);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(tag, String.valueOf(msg), t);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        d(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable t) {
        i(tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        w(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    /**
     * This alias logs at info level, so it prints whatever isDebug holds.
     */
    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    /** Counts an event (how often the SDK tried to reach the game-center service). */
    public static synchronized void logEvent(Event event) {
        if (event == Event.CONNECT) {
            connectCount++;
        }
        // Logs the event with the running total, for example "CONNECT 3" on the third connect; the
        // line appears only while isDebug is true.
        d(Logger.class.getSimpleName(), event + " " + connectCount);
    }

    public static synchronized int getEventCount() {
        return connectCount;
    }
}
