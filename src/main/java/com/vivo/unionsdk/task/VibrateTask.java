/*
 * Runnable that stores the vibrate callback, then asks the client for the vibration status only
 * when the SDK is ready and the pay processor reports pay ability. Otherwise it answers 3 at once
 * through onVibrateStatus.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VibrateStatusCallback;

/** Asks the client whether game vibration is on; without the client the answer is 3 (unsupported). */
public class VibrateTask implements Runnable {
    public final UnionSdkManager manager;
    public final VibrateStatusCallback callback;

    public VibrateTask(UnionSdkManager manager, VibrateStatusCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The callback is stored first, so the status reaches it whether it comes from the client
        // or from the local fallback.
        UnionSdkManager.setVibrateCallback(manager, callback);
        if (UnionSdkManager.checkSdkReady(manager, false)
                && UnionSdkManager.getPayProcessor(manager).hasPayAbility()) {
            CommandClient.getInstance().sendCommandToServer(UnionSdkManager.getPackageName(manager),
                    new BaseCommand(CommandClient.KEY_VIBRATE_STATUS));
        } else {
            manager.onVibrateStatus(3);
        }
    }
}
