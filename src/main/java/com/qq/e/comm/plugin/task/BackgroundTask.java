package com.qq.e.comm.plugin.task;

import android.content.Context;

import com.qq.e.comm.plugin.stat.StatManager;
import com.qq.e.comm.plugin.util.FileCacheUtil;

/** Work done once after the start, when the settings ask for it: cache folder ready, stats sent. */
public class BackgroundTask {
    private final Context context;
    private boolean prepared;

    public BackgroundTask(Context context) {
        this.context = context;
    }

    public BackgroundTask prepare() {
        prepared = context != null && FileCacheUtil.getSdkCacheDir() != null;
        return this;
    }

    public int execute() {
        return prepared ? StatManager.getInstance().upload() : 0;
    }
}
