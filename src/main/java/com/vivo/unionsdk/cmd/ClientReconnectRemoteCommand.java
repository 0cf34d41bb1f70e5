/*
 * A command that carries only its key, 10002, and no parameters.
 */
package com.vivo.unionsdk.cmd;

public class ClientReconnectRemoteCommand extends BaseCommand {
    public static final int KEY = 10002;

    public ClientReconnectRemoteCommand() {
        super(KEY);
    }
}
