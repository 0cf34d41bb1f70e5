/*
 * Parameterless command with key 10019; the key alone says what is asked.
 */
package com.vivo.unionsdk.cmd;

public class GetRealNameInfoCommand extends BaseCommand {
    public static final int KEY = 10019;

    public GetRealNameInfoCommand() {
        super(KEY);
    }
}
