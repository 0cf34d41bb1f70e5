/*
 * Runnable that sends a game vibrate command with the given effect ID to the remote service under
 * the host app's package. It runs only when the SDK is ready and the pay processor reports pay
 * ability, and it logs an error when that ability is missing.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.utils.Logger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class GameVibrateTask implements Runnable {
    public final UnionSdkManager manager;
    /**
     * Copied into the command as is; it is not validated here.
     */
    public final int effectId;

    public GameVibrateTask(UnionSdkManager manager, int effectId) {
        this.manager = manager;
        this.effectId = effectId;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkSdkReady(this.manager)) {
            if (!UnionSdkManager.getPayProcessor(this.manager).hasPayAbility()) {
                Logger.e(StringDecoder.decode(new byte[]{}, 77), StringDecoder2.decode(new byte[]{}, 86));
            } else {
                GameVibrateCommand cmd = new GameVibrateCommand();
                cmd.setEffectID(this.effectId);
                CommandClient.getInstance().sendCommandToServer(UnionSdkManager.getContext(this.manager).getPackageName(), cmd);
            }
        }

    }
}
