/*
 * Singleton giving two kinds of background execution: a cached thread pool for one-off tasks, and
 * one HandlerThread per name for ordered tasks. Named threads are made on first post and wrapped
 * in an IdleQuitHandler, which calls quitThread after ten idle seconds. That drops the name from
 * the map, so the next post creates a new thread. Named posts, handler creation and quitThread all
 * synchronize on the instance.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class ThreadManager {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, 82);

    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;

    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);
        public Thread newThread(Runnable r) {
            // Names end with a counter from 1, one step per new thread.
            return new PriorityThread(r, StringDecoder.decode(new byte[]{}, 72) + counter.getAndIncrement());
        }
    };

    private static ThreadManager instance;

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    private final ExecutorService executor;

    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<>();

    private ThreadManager() {
        SynchronousQueue<Runnable> workQueue = new SynchronousQueue<>();
        // A SynchronousQueue holds no tasks, so each execute hands off to an idle thread or starts
        // a new one, with no upper limit; with core timeout allowed, every thread ends after 10
        // idle seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.executor = threadPoolExecutor;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Returns the live handler for the name; getLooper blocks until a new thread's looper is
     * prepared.
     */
    private synchronized Handler getOrCreateHandler(String name) {
        IdleQuitHandler handler = handlers.get(name);
        if (handler == null) {
            String s = TextDecoder.decode(new byte[]{}, 143) + name;
            VLog.d(StringDecoder.decode(new byte[]{}, 163), s);
            HandlerThread thread = new PriorityHandlerThread(name);
            thread.start();
            handler = new IdleQuitHandler(name, thread.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }

    public synchronized void quitThread(String name) {
        String s = StringDecoder.decode(new byte[]{}, 75) + name;
        VLog.d(TextDecoder.decode(new byte[]{}, 75), s);
        Handler handler = handlers.remove(name);
        if (handler != null && handler.getLooper() != null) {
            // Looper.quit discards pending messages, so work queued on the thread but not yet due
            // never runs.
            handler.getLooper().quit();
        }
    }

    public synchronized void post(Runnable r, String name) {
        Handler handler = getOrCreateHandler(name);
        handler.post(r);
    }

    public synchronized void postDelayed(Runnable r, String name, long delay) {
        Handler handler = getOrCreateHandler(name);
        handler.postDelayed(r, delay);
    }

    public synchronized void postWhat(Runnable r, String name, int what) {
        Handler handler = getOrCreateHandler(name);
        // Pending messages with this what code on this thread are dropped first, so only the
        // latest one stays queued.
        handler.removeMessages(what);

        Message message = Message.obtain(handler, r);
        message.what = what;
        message.sendToTarget();
    }

    public synchronized void postDelayedWhat(Runnable r, String name, int what, long delay) {
        Handler handler = getOrCreateHandler(name);
        // Same replacement as postWhat, but the kept message runs after the delay.
        handler.removeMessages(what);

        Message message = Message.obtain(handler, r);
        message.what = what;
        handler.sendMessageDelayed(message, delay);
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }
}
