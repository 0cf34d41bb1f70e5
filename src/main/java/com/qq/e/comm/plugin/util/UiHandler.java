/*
 * Posts runnables to a Handler bound to the main looper, so the work runs on the main thread in
 * posting order, optionally after a delay in ms. The Handler is created once, when the class
 * loads.
 */
package com.qq.e.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public final class UiHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private UiHandler() {
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
