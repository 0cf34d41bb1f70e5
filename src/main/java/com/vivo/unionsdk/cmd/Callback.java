package com.vivo.unionsdk.cmd;

import android.content.Context;

/** A command the game-center client sends to the game; {@link CommandClient} runs it on the main thread. */
public abstract class Callback extends BaseCommand {

    public Callback(int commandKey) {
        super(commandKey);
    }

    /**
     * @param isExecOk false when the parameters could not be read
     */
    public abstract void doExec(Context context, boolean isExecOk);
}
