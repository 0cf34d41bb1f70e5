package com.qq.e.comm.plugin.deviceid;

import android.content.Context;

/** Reads one kind of device id; "" where it can't, or the user did not agree. */
public abstract class IdFetcher {
    private volatile String cached;

    protected abstract String read(Context context);

    public String getId(Context context) {
        String id = cached;
        if (id == null && context != null) {
            id = read(context);
            cached = id == null ? "" : id;
        }
        return id == null ? "" : id;
    }
}
