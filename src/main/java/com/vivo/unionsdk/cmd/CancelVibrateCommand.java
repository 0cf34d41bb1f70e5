/*
 * A command that carries only its key, 10018, and no parameters.
 */
package com.vivo.unionsdk.cmd;

public class CancelVibrateCommand extends BaseCommand {
    public static final int KEY = 10018;

    public CancelVibrateCommand() {
        super(KEY);
    }
}
