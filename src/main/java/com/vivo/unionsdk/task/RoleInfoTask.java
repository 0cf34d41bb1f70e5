/*
 * Runnable that sends the player's role to the client as a KEY_ROLE_INFO command whose parameters
 * come from VivoRoleInfo.toMapParams.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoRoleInfo;

/** Sends the player's role to the client. */
public class RoleInfoTask implements Runnable {
    public final UnionSdkManager manager;
    public final VivoRoleInfo roleInfo;

    public RoleInfoTask(UnionSdkManager manager, VivoRoleInfo roleInfo) {
        this.manager = manager;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        // Nothing is sent, queued or reported back when the role is null or the SDK is not ready;
        // the two-argument check with false is the same form CommunityTask and VibrateTask use.
        if (roleInfo == null || !UnionSdkManager.checkSdkReady(manager, false)) {
            return;
        }
        BaseCommand command = new BaseCommand(CommandClient.KEY_ROLE_INFO);
        command.setParams(roleInfo.toMapParams());
        CommandClient.getInstance().sendCommandToServer(UnionSdkManager.getPackageName(manager), command);
    }
}
