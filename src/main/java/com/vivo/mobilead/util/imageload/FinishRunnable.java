package com.vivo.mobilead.util.imageload;

import com.vivo.mobilead.util.thread.SafeRunnable;

/** Forgets the finished load of a URL so the next request starts anew. */
public class FinishRunnable extends SafeRunnable {
    private final ImageLoadRunnable runnable;

    public FinishRunnable(ImageLoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void safelyRun() {
        ImageLoader.getTasks().remove(runnable.url);
    }
}
