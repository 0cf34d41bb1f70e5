/*
 * Runnable that handles an exit request by storing the caller's exit callback on the manager, then
 * either confirming exit at once or handing the request to the remote service. Exit is confirmed
 * at once when the session strategy is not a RemoteServiceClient, or when it reports a legacy
 * service version. Otherwise a jump command with code 31 is sent, and the stored callback is left
 * on the manager for a later response.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connect.BaseConnector;
import com.vivo.unionsdk.connect.RemoteServiceClient;
import com.vivo.unionsdk.open.VivoExitCallback;

import guard.strings.strings.codec.codec.StringDecoder;

public class ExitTask implements Runnable {
    public final UnionSdkManager manager;
    public final VivoExitCallback callback;
    public final Activity activity;

    public ExitTask(UnionSdkManager manager, VivoExitCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // In debug mode a long toast shows a resource string before any exit handling starts.
        if (UnionSdkManager.isDebug(this.manager)) {
            Toast.makeText(UnionSdkManager.getContext(this.manager), ResourceUtils.getString(StringDecoder.decode(new byte[]{}, 216)), 1).show();
        }

        UnionSdkManager.setExitCallback(this.manager, this.callback);
        BaseConnector connector = UnionSdkManager.getSession(this.manager).getStrategy();
        if (connector instanceof RemoteServiceClient) {
            if (((RemoteServiceClient)connector).isLegacyServiceVersion()) {
                // The callback is cleared right after it fires, so the manager holds no callback
                // once exit has been confirmed.
                UnionSdkManager.getExitCallback(this.manager).onExitConfirm();
                UnionSdkManager.setExitCallback(this.manager, null);
            } else {
                JumpCommand cmd = new JumpCommand(this.activity, 31, null);
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), cmd);
            }
        } else {
            UnionSdkManager.getExitCallback(this.manager).onExitConfirm();
            UnionSdkManager.setExitCallback(this.manager, null);
        }

    }
}
