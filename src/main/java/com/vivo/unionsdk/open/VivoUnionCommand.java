package com.vivo.unionsdk.open;

import com.vivo.unionsdk.cmd.BaseCommand;

/** A generic query sent to the game center; its answer comes back through the VivoCallback. */
public class VivoUnionCommand extends BaseCommand {
    public static final int KEY = 10030;

    public VivoUnionCommand() {
        super(KEY);
    }

    public void setCommandParams(String callType, String packageName) {
        addParam("callType", callType);
        addParam("packageName", packageName);
    }
}
