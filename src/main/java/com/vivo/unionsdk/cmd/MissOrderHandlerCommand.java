/*
 * Parameterless command with key 10016; the key alone carries its meaning.
 */
package com.vivo.unionsdk.cmd;

public class MissOrderHandlerCommand extends BaseCommand {
    public static final int KEY = 10016;

    public MissOrderHandlerCommand() {
        super(KEY);
    }
}
