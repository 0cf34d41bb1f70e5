package com.qq.e.comm.plugin.deviceid;

import android.content.Context;

/** Reads one kind of device id; "" where it can't, or the user did not agree. */
public abstract class IdFetcher {
    private volatile String cached;

    protected abstract String read(Context context);

    public String getId(Context context) {
        return getId(context, false);
    }

    /** As getId; force reads the id again instead of keeping the one read first. */
    public String getId(Context context, boolean force) {
        String id = force ? null : cached;
        if (id == null && context != null) {
            id = read(context);
            cached = id == null ? "" : id;
        }
        return id == null ? "" : id;
    }
}
