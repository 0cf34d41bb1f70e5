/*
 * One shared instance whose first init creates the SDK cache folder from FileCacheUtil if it is
 * missing; later init calls do nothing.
 */
package com.qq.e.comm.plugin.core;

import com.qq.e.comm.plugin.util.FileCacheUtil;

/** The plug-in's core: its start makes the SDK's cache folder. */
public final class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();
    /**
     * volatile so that isInitialized, which is not synchronized, sees the flag that init sets.
     */
    private volatile boolean initialized;

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (!initialized) {
            java.io.File dir = FileCacheUtil.getSdkCacheDir();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            initialized = true;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }
}
