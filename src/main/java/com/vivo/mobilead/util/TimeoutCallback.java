/*
 * Turns a preload's success or error into one call on the listener of a TimeoutLoadTask. Both
 * outcomes are posted to the main handler. There the task's reported flag, which the timeout path
 * also sets, lets only the first outcome through.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache5.PreloadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

/** Passes a preload's outcome to the task's listener on the main thread, once, unless the timeout already spoke. */
public class TimeoutCallback implements PreloadCallback {
    private final TimeoutLoadTask task;

    public TimeoutCallback(TimeoutLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        deliver(null);
    }

    @Override
    public void onError(AdError error) {
        deliver(error);
    }

    private void deliver(final AdError error) {
        // Checked on the calling thread: with no listener nothing is posted and the reported flag
        // stays unset.
        if (task.listener == null) {
            return;
        }
        ThreadHelper.MainHandler.getMainHandler().post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The check and the set both run on the main thread, so two posted outcomes cannot
                // both pass, and the later one is dropped.
                if (TimeoutLoadTask.isReported(task)) {
                    return;
                }
                TimeoutLoadTask.setReported(task, true);
                // A null error stands for success.
                if (error == null) {
                    task.listener.onSuccess();
                } else {
                    task.listener.onFailed(error);
                }
            }
        });
    }
}
