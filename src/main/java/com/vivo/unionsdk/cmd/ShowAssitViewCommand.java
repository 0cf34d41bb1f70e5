/*
 * Command 10006 with position, orientation and action params; x and y become decimal strings,
 * landscape becomes "true" or "false", and the action goes as given.
 */
package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {
    public static final int KEY = 10006;

    public ShowAssitViewCommand() {
        super(KEY);
    }

    public void setCommandParams(int x, int y, boolean landscape, String action) {
        addParam("x", String.valueOf(x));
        addParam("y", String.valueOf(y));
        addParam("landscape", String.valueOf(landscape));
        addParam("action", action);
    }
}
