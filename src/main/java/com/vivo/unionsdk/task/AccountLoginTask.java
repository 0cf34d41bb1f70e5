/*
 * Runnable that builds a RestoreLoginStateCommand from the plugin info plus the package, uid,
 * token and the amount field, then sends it through CommandClient. The command is addressed with
 * the calling activity's own package name, not the packageName argument, which only travels as a
 * parameter.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.utils.Logger;

/** Hands the client an account the game names itself (package, uid, token, name). */
public class AccountLoginTask implements Runnable {
    public final UnionSdkManager manager;
    public final PluginInfo info;
    public final String packageName;
    public final String uid;
    public final String userToken;
    public final String amount;
    public final Activity activity;

    public AccountLoginTask(UnionSdkManager manager, PluginInfo info, String packageName, String uid, String userToken,
                            String amount, Activity activity) {
        this.manager = manager;
        this.info = info;
        this.packageName = packageName;
        this.uid = uid;
        this.userToken = userToken;
        this.amount = amount;
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.d("AccountLoginTask", "account for " + packageName);
        RestoreLoginStateCommand command = new RestoreLoginStateCommand();
        command.setCommandPrams(info);
        command.addParam("packageName", packageName);
        command.addParam("uid", uid);
        command.addParam("token", userToken);
        // The value held in amount is sent under the key name; the constructor fills amount from
        // whatever the caller passes in that position.
        command.addParam("name", amount);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
    }
}
