/*
 * Parameterless command with key 10017; the key alone carries its meaning.
 */
package com.vivo.unionsdk.cmd;

public class RegisterSecretaryCommand extends BaseCommand {
    public static final int KEY = 10017;

    public RegisterSecretaryCommand() {
        super(KEY);
    }
}
