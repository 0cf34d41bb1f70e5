/*
 * Runnable that sends a KEY_SHOW_SECRETARY command to the client for the manager's package. It
 * uses the one-argument checkSdkReady, unlike the two-argument form used by the other tasks, and
 * does nothing when that check fails.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;

/** Opens the client's message assistant over the game. */
public class ShowSecretaryTask implements Runnable {
    public final UnionSdkManager manager;

    public ShowSecretaryTask(UnionSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkSdkReady(manager)) {
            CommandClient.getInstance().sendCommandToServer(UnionSdkManager.getPackageName(manager),
                    new BaseCommand(CommandClient.KEY_SHOW_SECRETARY));
        }
    }
}
