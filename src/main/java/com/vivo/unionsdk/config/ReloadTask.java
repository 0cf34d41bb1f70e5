/*
 * Drains the loader's list of waiting callbacks and calls onLoaded on each one exactly once per
 * drain.
 */
package com.vivo.unionsdk.config;

import java.util.ArrayList;
import java.util.List;

/** Tells every waiting caller that the config is there, once. */
public class ReloadTask implements Runnable {
    private final ConfigLoader owner;

    public ReloadTask(ConfigLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List callbacks = ConfigLoader.getCallbacks(owner);
        // With no list there is nothing to notify.
        if (callbacks == null) {
            return;
        }
        List waiting;
        // Copying and clearing under the list's lock means a callback added concurrently lands
        // either in this batch or stays for the next, never both.
        synchronized (callbacks) {
            waiting = new ArrayList(callbacks);
            callbacks.clear();
        }
        // onLoaded runs outside the lock, so a slow callback does not block others from
        // registering.
        for (Object callback : waiting) {
            ((ConfigLoader.LoadedCallback) callback).onLoaded();
        }
    }
}
