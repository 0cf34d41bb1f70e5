/*
 * Command 10007 with two string params: the delay, written as a decimal long, and the action,
 * added as given.
 */
package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {
    public static final int KEY = 10007;

    public HideAssitViewCommand() {
        super(KEY);
    }

    public void setCommandParams(long delay, String action) {
        addParam("delay", String.valueOf(delay));
        addParam("action", action);
    }
}
