/*
 * Runnable that stores the community callback on the manager first, then either sends the
 * community command to the client or reports failure at once through onCommunityResult.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCommunityCallback;

/** Asks the client to open the game's community; the answer comes back through onCommunityResult. */
public class CommunityTask implements Runnable {
    public final UnionSdkManager manager;
    public final VivoCommunityCallback callback;

    public CommunityTask(UnionSdkManager manager, VivoCommunityCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The callback is stored before the readiness check, so onCommunityResult finds it to
        // answer on either path.
        UnionSdkManager.setCommunityCallback(manager, callback);
        if (UnionSdkManager.checkSdkReady(manager, false)) {
            CommandClient.getInstance().sendCommandToServer(UnionSdkManager.getPackageName(manager),
                    new BaseCommand(CommandClient.KEY_COMMUNITY));
        } else {
            manager.onCommunityResult(false, "not connected", "");
        }
    }
}
