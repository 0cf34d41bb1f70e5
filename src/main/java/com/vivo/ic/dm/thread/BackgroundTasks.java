/*
 * Runs tasks on one shared HandlerThread started at class load; every static post goes to its
 * queue, with an optional delay, a Java priority set on that thread, or a what code that replaces
 * earlier pending messages with the same code.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import guard.strings.strings.codec.codec.TextDecoder;

public class BackgroundTasks {
    private static HandlerThread thread = new PriorityHandlerThread(TextDecoder.decode(new byte[]{}, 234));
    private static Handler handler;
    static {
        thread.start();
        // getLooper blocks until the thread's looper is ready, so posts never see a null handler.
        handler = new Handler(thread.getLooper());
    }

    public static void cancel(Runnable r) {
        handler.removeCallbacks(r);
    }

    public static void postWhat(int what, Runnable runnable) {
        handler.removeMessages(what);

        Message message = Message.obtain(handler, runnable);
        message.what = what;
        message.sendToTarget();
    }

    public static void post(Runnable runnable) {
        postDelayedWithPriority(runnable, 0, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }

    public static void postDelayedWithPriority(Runnable runnable, long time, int priority) {
        // Set on the shared thread for every post, so it also governs tasks queued later.
        thread.setPriority(priority);
        // Already on the worker thread and no delay asked: run inline instead of posting
        if (time <= 0 && thread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, time);
        }
    }

    public interface ResultCallback {
        void onResult(Object value);
    }
}
