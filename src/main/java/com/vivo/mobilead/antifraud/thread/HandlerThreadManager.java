/*
 * Keeps one process-wide set of Handlers: five background HandlerThreads, one for each type in
 * threadIds, plus the main-thread Handler stored as TYPE_MAIN. Callers post Runnables by type
 * number, and getCurrentType maps the calling thread's id back to its type. releaseAll stops the
 * background loopers and drops the singleton, so the next getInstance starts fresh threads.
 */
package com.vivo.mobilead.antifraud.thread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder2;

public class HandlerThreadManager {
    private static String defaultName = "";
    private static int TYPE_1 = 1;
    private static int TYPE_2 = 2;
    private static int TYPE_MAIN = 3; //主线程
    private static int TYPE_4 = 4;
    private static int TYPE_6 = 6;
    private static int TYPE_7 = 7;
    private static int[] threadIds; //各自拥有后台线程的类型
    /**
     * Maps thread id to type for the five background threads and the main thread; used by
     * getCurrentType and releaseAll.
     */
    private Map<Long,Integer> threadTypes;
    private SparseArray<Handler> handlers;

    private static HandlerThreadManager instance = null;

    static {
        int[] iArr = new int[5];
        iArr[0] = TYPE_1;
        iArr[1] = TYPE_2;
        iArr[2] = TYPE_4;
        iArr[3] = TYPE_6;
        iArr[4] = TYPE_7;
        threadIds = iArr;
    }

    public static synchronized  void releaseAll() {
        if (instance != null) {
            Handler uiHandler = new Handler(Looper.getMainLooper());
            for (Map.Entry<Long, Integer> entry: instance.threadTypes.entrySet()) {
                // The main thread is skipped so its looper is never quit; only the background
                // loopers are stopped.
                if (entry.getKey() != uiHandler.getLooper()
                        .getThread().getId()) {
                    Handler mHandler = instance.getHandler(entry.getValue());
                    // Clearing the queue first means no pending work runs, even with quitSafely,
                    // which would otherwise still deliver messages already due.
                    mHandler.removeCallbacksAndMessages(null);
                    //在Android 4.3及以上版本使用安全退出
                    if (Build.VERSION.SDK_INT >= 18) {
                        mHandler.getLooper().quitSafely();
                    } else {
                        mHandler.getLooper().quit();
                    }
                }
            }
            // Handlers fetched before this point keep pointing at quit loopers, so later posts to
            // them do not run.
            instance.threadTypes.clear();
            instance.handlers.clear();
            instance = null;
        }
    }

    public static HandlerThreadManager getInstance() {
        // Both creation and the return happen under the class lock that the static synchronized
        // releaseAll also holds, so a caller never gets an instance while it is being released.
        synchronized (HandlerThreadManager.class) {
            if (instance == null) {
                synchronized (HandlerThreadManager.class) {
                    if (instance == null) {
                        instance = new HandlerThreadManager();
                    }
                }
            }
            return instance;
        }
    }

    private HandlerThreadManager() {
        this.threadTypes = new HashMap();
        this.handlers = new SparseArray();
        for (int type : threadIds) {
            // Each thread is named by a decoded prefix followed by its type number, for example
            // the prefix plus "6" for type 6.
            HandlerThread handlerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 125) + type);
            // The thread must be started before getLooper(), which blocks until the thread's
            // looper exists.
            handlerThread.start();
            Handler tmpHandler = new Handler(handlerThread.getLooper());
            this.threadTypes.put(handlerThread.getLooper().getThread().getId(), type);
            this.handlers.put(type, tmpHandler);
        }
        Handler uiHandler = new Handler(Looper.getMainLooper()); //保存主线程的handler
        this.threadTypes.put(uiHandler.getLooper().getThread().getId(), TYPE_MAIN);
        this.handlers.put(TYPE_MAIN, uiHandler);
    }

    private int getTypeByThreadId(long threadId) {
        // A thread not in threadTypes makes get return null and intValue throw a
        // NullPointerException, so only the five background threads and the main thread may call
        // this.
        return this.threadTypes.get(threadId).intValue();
    }

    public final int getCurrentType() {
        return getTypeByThreadId(Thread.currentThread().getId());
    }

    public final Handler getHandler(int type) {
        // Returns null for any type other than 1, 2, 3, 4, 6 or 7, for example 5.
        return this.handlers.get(type);
    }

    public final void post(Runnable runnable, int type) {
        postWithOptions(runnable, type, false, 0, false);
    }

    public final void postDelayed(Runnable runnable, int type, long delayMillis, boolean removeDuplicate) {
        postWithOptions(runnable, type, false, delayMillis, removeDuplicate);
    }

    public final void postWithOptions(Runnable runnable, int type, boolean atFrontOfQueue, long delayMillis, boolean removeDuplicate) {
        Handler tmpHandler = getHandler(type);
        // An unknown type drops the Runnable without any error.
        if (tmpHandler == null) {
            return;
        }
        if (removeDuplicate) { // 如果队列中有重复的runnable,去掉
            tmpHandler.removeCallbacks(runnable);
        }
        // At the front of the queue, delayMillis is ignored; otherwise a delay of 0 queues the
        // Runnable behind messages already due.
        if (atFrontOfQueue) {
            tmpHandler.postAtFrontOfQueue(runnable);
        } else {
            tmpHandler.postDelayed(runnable, delayMillis);
        }
    }
}
