package com.tencent.ams.a.b;

import android.util.Log;

/** The click-monitoring SDK's log. */
public final class a {
    private static final String TAG = "ams_monitor";

    private a() {
    }

    public static void a(String msg) {
        Log.d(TAG, msg);
    }

    public static void a(String tag, String msg, Throwable t) {
        Log.w(TAG, tag + " " + msg, t);
    }
}
