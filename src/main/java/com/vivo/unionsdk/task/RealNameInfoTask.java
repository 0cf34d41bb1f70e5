/*
 * Runnable that requests real-name information by sending a GetRealNameInfoCommand, after storing
 * the caller's callback in the manager. It does nothing when checkSdkReady fails. When the
 * installed version code is positive but below 640, it reports failure at once instead of sending.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.utils.DeviceUtil;

import guard.strings.strings.codec.codec.StringDecoder;

// 实名信息任务
public class RealNameInfoTask implements Runnable {
    public final VivoRealNameInfoCallback callback;
    public final Activity activity;
    public final UnionSdkManager manager;

    public RealNameInfoTask(UnionSdkManager manager, VivoRealNameInfoCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!UnionSdkManager.checkSdkReady(this.manager)) {
            return;
        }

        // The callback is stored before the version check, so the failure path below can fetch,
        // call and clear it through the same manager field.
        UnionSdkManager.setRealNameInfoCallback(this.manager, this.callback);

        int version = DeviceUtil.getVersionCode(this.activity, StringDecoder.decode(new byte[0], 72));
        // Example: version 639 fails immediately and 640 sends the command. A version of 0 or less
        // is not treated as too old, so it also sends.
        if (version > 0 && version < 640) {
            if (UnionSdkManager.getRealNameInfoCallback(this.manager) != null) {
                UnionSdkManager.getRealNameInfoCallback(this.manager).onGetRealNameInfoFailed();
                // Clearing the field after onGetRealNameInfoFailed keeps the same callback from
                // being called again through it.
                UnionSdkManager.setRealNameInfoCallback(this.manager, null);
            }
            return;
        }

        GetRealNameInfoCommand command = new GetRealNameInfoCommand();
        CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);
    }
}
