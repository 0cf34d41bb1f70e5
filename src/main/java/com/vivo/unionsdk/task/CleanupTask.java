package com.vivo.unionsdk.task;

import com.vivo.unionsdk.FloatViewManager;

/** After an activity is destroyed: with no activity left, the floating entry goes away. */
public class CleanupTask implements Runnable {
    public final ActivityLifecycleTracker tracker;

    public CleanupTask(ActivityLifecycleTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        FloatViewManager floatView = UnionSdkManager.getFloatViewManager(tracker.manager);
        if (floatView != null && UnionSdkManager.getCallbackSet(tracker.manager).isEmpty()) {
            floatView.hide();
        }
    }
}
