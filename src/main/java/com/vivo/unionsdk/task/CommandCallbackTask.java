/*
 * Runnable that sends a key/value VivoUnionCommand through CommandClient and stores the caller's
 * VivoCallback in the manager's callback map under the same key. It does nothing when
 * checkSdkReady fails. An installed version code of 640 or lower is answered at once through the
 * callback and nothing is sent.
 */
package com.vivo.unionsdk.task;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;
import com.vivo.unionsdk.utils.DeviceUtil;

import guard.strings.strings.codec.codec.StringDecoder2;

// 命令回调任务
public class CommandCallbackTask implements Runnable {
    public final VivoCallback callback;
    public final String key;
    public final String value;
    public final Context context;
    public final UnionSdkManager manager;

    public CommandCallbackTask(UnionSdkManager manager, Context context, VivoCallback callback, String key, String value) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        if (!UnionSdkManager.checkSdkReady(this.manager)) {
            return;
        }

        // Example: version 640 gets the immediate reply and 641 goes on to send. The callback is
        // registered only after this check, so a rejected call leaves no map entry.
        if (DeviceUtil.getVersionCode(this.context, StringDecoder2.decode(new byte[0], 65)) <= 640) {
            this.callback.onCallbackResult(this.key, StringDecoder2.decode(new byte[0], 100), "");
            return;
        }

        // A later command with the same key replaces the earlier callback in the map.
        UnionSdkManager.getCallbackMap(this.manager).put(this.key, this.callback);
        VivoUnionCommand cmd = new VivoUnionCommand();
        cmd.setCommandParams(this.key, this.value);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), cmd);
    }
}
