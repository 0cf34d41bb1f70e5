/*
 * Runnable that adds a VivoAccountCallback to UnionSdkManager's map of callback sets, keyed by the
 * activity's canonical class name. The map is created lazily on first use. Because the callbacks
 * are kept in a HashSet, registering the same callback twice for one class keeps a single copy.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;

import java.util.HashMap;
import java.util.HashSet;

/** Registers an account callback for an activity (by its class name; dropped when it is destroyed). */
public class AccountTask implements Runnable {
    public final UnionSdkManager manager;
    public final Activity activity;
    public final VivoAccountCallback callback;

    public AccountTask(UnionSdkManager manager, Activity activity, VivoAccountCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null activity or callback is dropped silently rather than stored.
        if (activity == null || callback == null) {
            return;
        }
        HashMap callbacks = UnionSdkManager.getAccountCallbacks(manager);
        if (callbacks == null) {
            callbacks = UnionSdkManager.setAccountCallbacks(manager, new HashMap());
        }
        String key = activity.getClass().getCanonicalName();
        HashSet set = (HashSet) callbacks.get(key);
        if (set == null) {
            set = new HashSet();
            callbacks.put(key, set);
        }
        set.add(callback);
    }
}
