package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.LogUtil;

/** A Runnable whose body never lets a Throwable escape to the thread running it. */
public abstract class SafeRunnable implements Runnable {
    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            LogUtil.logErrorWithThrowable("SafeRunnable", t.getMessage(), t);
        }
    }

    public abstract void safelyRun();
}
