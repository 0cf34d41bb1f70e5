/*
 * Runnable that asks the remote service to cancel vibration for the host app's package. It acts
 * only after the manager reports the SDK ready and the pay processor reports pay ability. Without
 * that ability it logs an error and sends nothing.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.Logger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class CancelVibrateTask implements Runnable {
    public final UnionSdkManager manager;

    public CancelVibrateTask(UnionSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // If the SDK is not ready, the task does nothing and logs nothing.
        if (UnionSdkManager.checkSdkReady(this.manager)) {
            if (!UnionSdkManager.getPayProcessor(this.manager).hasPayAbility()) {
                Logger.e(StringDecoder2.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 178));
            } else {
                CancelVibrateCommand cmd = new CancelVibrateCommand();
                CommandClient.getInstance().sendCommandToServer(UnionSdkManager.getContext(this.manager).getPackageName(), cmd);
            }
        }

    }
}
