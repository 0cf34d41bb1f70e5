/*
 * Binder stub through which the client pushes commands; each one is logged and forwarded by key,
 * with its JSON argument, to the CommandClient singleton.
 */
package com.vivo.unionsdk.connect;

import com.vivo.plugin.aidl.IClient;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.Logger;

/** Receives the client's commands (protocol 600 and later) and hands them to CommandClient. */
public class ClientCallBackImpl extends IClient.Stub {

    private final RemoteServiceClient owner;

    public ClientCallBackImpl(RemoteServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public void commandToClient(String packageName, int commandKey, String jsonArg) {
        Logger.d("ClientCallBackImpl", "command " + commandKey + " for " + packageName + " over " + owner);
        // The package name is only logged; CommandClient receives just the key and the JSON
        // string.
        CommandClient.getInstance().onCommandFromServer(commandKey, jsonArg);
    }
}
