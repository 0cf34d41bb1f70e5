/*
 * Quits its named thread through ThreadManager after ten idle seconds. Each non-quit send records
 * the latest due time and cancels any pending quit. Each dispatch then queues a quit if nothing is
 * due later. The quit itself is checked under the lock that ThreadManager's posting methods also
 * hold.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

// 仿Java线程池，当空闲时回收线程
public class IdleQuitHandler extends Handler {
    private static final String LOG_TAG = null;
    private static final int QUIT_WHAT = -27;
    private static final int IDLE_TIMEOUT_MS = 10 * 1000;
    private static final boolean enabled = true;

    private final String threadName;
    private boolean quitting = false;
    /**
     * Latest due time in uptime millis of any non-quit message; -1 before the first.
     */
    private long lastScheduledTime = -1;

    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        threadName = name;
        log(TextDecoder.decode(new byte[]{}, 241));
    }

    private void checkIdle() {
        if (quitting || !enabled) {
            return;
        }

        long now = SystemClock.uptimeMillis();
        // E.g. last task due at 5000 and dispatched at 5003: diff is 3, so a quit is queued for
        // 15003; a task still due at 9000 makes diff negative and defers the quit.
        long diff = now - lastScheduledTime;
        log(TextDecoder.decode(new byte[]{}, 104) + diff + TextDecoder.decode(new byte[]{}, 251));
        if (diff >= 0) {
            removeMessages(QUIT_WHAT);
            // 延迟回收线程
            sendEmptyMessageDelayed(QUIT_WHAT, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(StringDecoder.decode(new byte[]{}, 78) + msg.what);
        super.dispatchMessage(msg);
        checkIdle();
    }

    @Override
    public void handleMessage(Message msg) {
        log(TextDecoder.decode(new byte[]{}, 142) + msg.what);
        if (msg.what == QUIT_WHAT) {
            // A post either lands before this check or, once the name is removed, gets a fresh
            // thread.
            synchronized (ThreadManager.getInstance()) {
                // a task posted once the quit was due keeps the thread
                if (lastScheduledTime >= msg.getWhen()) {
                    return;
                }
                ThreadManager.getInstance().quitThread(threadName);
            }
            // 移除后续可能遗留的信息
            removeMessages(QUIT_WHAT);
            // Keeps checkIdle from queuing another quit on the ending looper.
            quitting = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(StringDecoder.decode(new byte[]{}, 129) + msg.what);
        if (msg.what != QUIT_WHAT) {
            // Only moves forward, so a short delay sent after a long one keeps the later time.
            if (lastScheduledTime < uptimeMillis) {
                lastScheduledTime = uptimeMillis;
                removeMessages(QUIT_WHAT);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String msg) {
        if (!enabled) {
            return;
        }

        String s = threadName + StringDecoder.decode(new byte[]{}, 46) + msg;
        VLog.d(TextDecoder.decode(new byte[]{}, 98),
                s
        );
    }
}
