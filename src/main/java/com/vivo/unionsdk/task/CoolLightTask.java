/*
 * Runnable that sends a show-cool-light command carrying the caller's level to the remote service
 * under the host app's package. It first checks SDK readiness and then cashier ability, not the
 * pay ability that the vibrate tasks check.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.utils.Logger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class CoolLightTask implements Runnable {
    public final UnionSdkManager manager;
    /**
     * Passed to the command unchanged; no range is checked here.
     */
    public final int level;

    public CoolLightTask(UnionSdkManager manager, int level) {
        this.manager = manager;
        this.level = level;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkSdkReady(this.manager)) {
            if (!UnionSdkManager.getPayProcessor(this.manager).hasCashierAbility()) {
                Logger.e(StringDecoder2.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 215));
            } else {
                ShowCoolLightCommand cmd = new ShowCoolLightCommand();
                cmd.setLevel(this.level);
                CommandClient.getInstance().sendCommandToServer(UnionSdkManager.getContext(this.manager).getPackageName(), cmd);
            }
        }

    }
}
