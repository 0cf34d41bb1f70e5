package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/** Asks the client to open one of its pages (login, cashier, exit, real name...) over the game. */
public class JumpCommand extends BaseCommand {
    public static final int KEY = 10008;

    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(KEY);
        addParam("jumpType", String.valueOf(jumpType));
        addParam("packageName", activity.getPackageName());
        addParam("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
        setParams(params);
    }
}
