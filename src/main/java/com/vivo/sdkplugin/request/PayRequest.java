package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

/** Asks the game-center client for the pay info of the game's purchase; it answers with command 50203. */
public class PayRequest extends BaseCommand {
    public static final int KEY = 50201;

    public PayRequest() {
        super(KEY);
    }
}
