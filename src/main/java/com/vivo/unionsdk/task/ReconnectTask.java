package com.vivo.unionsdk.task;

import com.vivo.unionsdk.connect.SdkSession;

/** Connects to the game-center client again (it was installed or replaced). */
public class ReconnectTask implements Runnable {
    public final UnionSdkManager manager;

    public ReconnectTask(UnionSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SdkSession session = UnionSdkManager.getSession(manager);
        if (session != null) {
            session.prepare(true);
        }
    }
}
