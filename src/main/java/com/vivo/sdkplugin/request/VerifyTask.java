package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

/** Asks the game-center client to verify the game's purchase (app id, user id, token, extra). */
public class VerifyTask extends BaseCommand {
    public static final int KEY = 50200;

    public VerifyTask() {
        super(KEY);
    }
}
