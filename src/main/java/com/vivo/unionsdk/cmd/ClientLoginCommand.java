package com.vivo.unionsdk.cmd;

/** Tells the client a login went through, with where the assist view stands. */
public class ClientLoginCommand extends BaseCommand {
    public static final int KEY = 10003;

    public ClientLoginCommand() {
        super(KEY);
    }

    public void setCommandParams(String assistParams, boolean silent) {
        addParam("assist", assistParams);
        addParam("silent", String.valueOf(silent));
    }
}
