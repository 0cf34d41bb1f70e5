/*
 * Holds one shared instance whose init registers a single ForegroundMonitor listener, guarded by a
 * flag under the instance lock, so later calls do nothing. Each time the listener hears that the
 * app went to the background, it asks StatManager to upload the queued stat events.
 */
package com.qq.e.comm.plugin.event;

import com.qq.e.comm.plugin.stat.StatManager;
import com.qq.e.comm.plugin.util.ForegroundMonitor;

/** Sends the queued stat events when the app goes to the background. */
public final class EventManager {
    private static final EventManager INSTANCE = new EventManager();
    private boolean initialized;

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        ForegroundMonitor.getInstance().addListener(new ForegroundMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
            }

            @Override
            public void onBackground() {
                StatManager.getInstance().upload();
            }
        });
    }
}
