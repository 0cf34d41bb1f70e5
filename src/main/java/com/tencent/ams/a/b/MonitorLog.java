/*
 * Sends the SDK's log lines to Android's Log under one shared tag; warn puts its own tag in front
 * of the message and attaches the throwable.
 */
package com.tencent.ams.a.b;

import android.util.Log;

/** The click-monitoring SDK's log. */
public final class MonitorLog {
    private static final String TAG = "ams_monitor";

    private MonitorLog() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(TAG, tag + " " + msg, t);
    }
}
