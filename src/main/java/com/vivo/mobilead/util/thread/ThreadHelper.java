/*
 * Gives static entry points for running work on two fixed-size thread pools, on the main thread's
 * Handler, and on one dedicated HandlerThread. Each pool or handler lives in its own nested holder
 * class, so it is built only when that holder is first touched. For example, the background thread
 * starts on the first postToBackgroundDelayed or postToHandlerThread call. All of them are shared
 * process-wide and are never shut down here.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ThreadHelper {
    public static class WorkThreadPool {
        /**
         * Four core threads feed from an unbounded LinkedBlockingDeque, so extra tasks wait in the
         * queue instead of adding threads. As a result, the maximum of four and the 15-second
         * keep-alive for threads above the core count never come into play.
         */
        private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4,
                15, TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(),
                new NamedThreadFactory(StringDecoder2.decode(new byte[]{}, 243)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }
    public static void executeOnWorkerPool(Runnable runnable) {
        WorkThreadPool.getPool().execute(runnable);
    }
    public static <T> Future<T> submitTask(Callable<T> callable) {
        return WorkThreadPool.getPool().submit(callable);
    }
    // 主线程中提交到工作线程池执行, 否则直接执行
    public static void executeOffMain(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            WorkThreadPool.getPool().execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static class IoThreadPool {
        /**
         * Same shape as the work pool but with two threads, so at most two IO tasks run at once
         * and the rest wait in order.
         */
        private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2,
                15, TimeUnit.SECONDS, new LinkedBlockingDeque<>(), new NamedThreadFactory(StringDecoder.decode(new byte[0], 108)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }
    public static void executeOnIoPool(Runnable runnable) {
        IoThreadPool.getPool().execute(runnable);
    }

    public static class MainHandler {
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());

        public static Handler getMainHandler() {
            return mainHandler;
        }
    }
    public static void runOnMain(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) { // 当前已在主线程进行
            runnable.run();
        } else {
            MainHandler.getMainHandler().post(runnable);
        }
    }
    /**
     * Same effect as removeMainCallback: pending posts of this exact Runnable instance are
     * dropped, but one already running is not stopped.
     */
    public static void cancelMainCallback(Runnable runnable) {
        MainHandler.getMainHandler().removeCallbacks(runnable);
    }
    public static void postToMainDelayed(Runnable runnable, long delay) {
        MainHandler.getMainHandler().postDelayed(runnable, delay);
    }
    public static void removeMainCallback(Runnable runnable) {
        MainHandler.getMainHandler().removeCallbacks(runnable);
    }

    public static class BackgroundHandler {
        private static final HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[0], 41));
        private static Handler handler;
        static {
            // The thread must be started before getLooper, which blocks until the looper exists
            // and returns null if the thread is not alive.
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public static Handler getHandler() {
            return handler;
        }
    }
    public static void postToBackgroundDelayed(Runnable runnable, long delay) {
        // Removing first means repeated calls with the same Runnable reschedule it, so at most one
        // pending copy runs, delay milliseconds after the last call.
        BackgroundHandler.getHandler().removeCallbacks(runnable);
        BackgroundHandler.getHandler().postDelayed(runnable, delay);
    }
    public static void postToHandlerThread(Runnable runnable) {
        BackgroundHandler.getHandler().post(runnable);
    }
}
