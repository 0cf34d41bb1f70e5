package com.vivo.unionsdk.cmd;

/** Tells the client the game has started, with its channel and device. */
public class ClientLaunchCommand extends BaseCommand {
    public static final int KEY = 10001;

    public ClientLaunchCommand() {
        super(KEY);
    }

    public void setParams(String channel, String deviceInfo) {
        addParam("channel", channel);
        addParam("deviceInfo", deviceInfo);
    }
}
