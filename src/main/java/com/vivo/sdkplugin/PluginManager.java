package com.vivo.sdkplugin;

import android.content.Context;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.task.AuthManager;

/** Hands requests from the plug-in's web pages on to the game-center client. */
public class PluginManager {
    public static final int KEY_ANTI_ADDICTION = 50205;
    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    /** Passes the page's anti-addiction data (and whether it must be enforced) to the client. */
    public void doAntiAddiction(Context context, String data, boolean force) {
        BaseCommand command = new BaseCommand(KEY_ANTI_ADDICTION);
        command.addParam("data", data);
        command.addParam("force", String.valueOf(force));
        AuthManager.getInstance().sendCommand(context.getPackageName(), command);
    }
}
