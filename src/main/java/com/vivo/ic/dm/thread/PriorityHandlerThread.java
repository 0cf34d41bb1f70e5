/*
 * HandlerThread whose one-argument constructor reads and logs the shared
 * PriorityThread.raisePriority flag and picks background priority when it is set, default
 * otherwise; the two-argument constructor takes the priority directly, and a later flag change
 * leaves built threads as they are.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class PriorityHandlerThread extends HandlerThread {
    private static final String LOG_TAG = null;

    public PriorityHandlerThread(String name) {
        super(name, shouldRaisePriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    private static boolean shouldRaisePriority(String name) {
        boolean raise = PriorityThread.raisePriority;
        String s = TextDecoder.decode(new byte[]{}, 140) + raise + StringDecoder.decode(new byte[]{}, 59) + name;
        VLog.d(TextDecoder.decode(new byte[]{}, 59), s);
        return raise;
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
