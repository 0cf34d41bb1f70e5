package com.vivo.mobilead.util.imageload;

import com.vivo.mobilead.util.thread.SafeRunnable;

/** Joins a second request for a URL to the load already running for it. */
public class JoinRunningLoadRunnable extends SafeRunnable {
    private final ImageLoadRunnable runnable;

    public JoinRunningLoadRunnable(ImageLoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void safelyRun() {
        ImageLoadTask task = (ImageLoadTask) ImageLoader.getTasks().get(runnable.url);
        if (task != null) {
            task.addListener(runnable.listener);
        } else {
            runnable.imageLoader.load(runnable.url, runnable.listener);
        }
    }
}
