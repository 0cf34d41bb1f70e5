package com.qq.e.comm.plugin.util;

import android.content.Context;

import com.qq.e.comm.plugin.env.EnvInfo;

/** Records the environment the plug-in starts in. */
public final class EnvironmentInitializer {
    private EnvironmentInitializer() {
    }

    public static void init(Context context) {
        if (context != null) {
            EnvInfo.init(context);
        }
    }
}
