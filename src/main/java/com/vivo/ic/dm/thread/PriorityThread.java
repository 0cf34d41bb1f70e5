/*
 * Thread whose run first sets its OS priority to 10 when the static raisePriority flag is true,
 * then runs its target as a plain Thread would; the constructors only delegate to Thread's
 * matching ones.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.vivo.ic.VLog;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class PriorityThread extends Thread {
    private static final String LOG_TAG = TextDecoder.decode(new byte[]{}, 148);

    /**
     * Read by PriorityThread when run begins and by PriorityHandlerThread at construction, so a
     * change affects only threads not yet past those points.
     */
    public static boolean raisePriority = false;

    @Override
    public void run() {
        if (raisePriority) {
            try {
                Process.setThreadPriority(10);
            } catch (Exception e) {
                String s = TextDecoder.decode(new byte[]{}, 247) + e.getMessage();
                VLog.i(
                        StringDecoder.decode(new byte[]{}, 139),
                        s
                );
            }
        }
        super.run();
    }

    public PriorityThread() {
        super();
    }

    public PriorityThread(Runnable target) {
        super(target);
    }

    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }
}
