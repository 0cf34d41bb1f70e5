package com.vivo.unionsdk.task;

import android.app.Activity;

import com.vivo.unionsdk.open.FillRealNameCallback;

/** Real-name filling: keeps the callback, then asks for the real-name info and lets RealNameResultHandler decide. */
public class FillRealNameTask implements Runnable {
    public final UnionSdkManager manager;
    public final FillRealNameCallback callback;
    public final Activity activity;

    public FillRealNameTask(UnionSdkManager manager, FillRealNameCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        UnionSdkManager.setRealNameCallback(manager, callback);
        manager.queryRealNameInfo(activity, new RealNameResultHandler(this));
    }
}
