/*
 * Component callbacks that pass configuration changes such as rotation on to the manager's
 * SdkSession when one exists; low-memory events are only logged, and nothing is freed.
 */
package com.vivo.unionsdk.task;

import android.content.res.Configuration;

import com.vivo.unionsdk.connect.SdkSession;
import com.vivo.unionsdk.utils.Logger;

/** Hands configuration changes (orientation) to the session. */
public class ComponentCallbacks implements android.content.ComponentCallbacks {
    public final UnionSdkManager manager;

    public ComponentCallbacks(UnionSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SdkSession session = UnionSdkManager.getSession(manager);
        // With no session yet, the change is dropped rather than queued.
        if (session != null) {
            session.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        Logger.w("ComponentCallbacks", "low memory");
    }
}
