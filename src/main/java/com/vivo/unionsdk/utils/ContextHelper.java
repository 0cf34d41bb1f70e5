package com.vivo.unionsdk.utils;

import android.content.Context;

/** Keeps the application context for the SDK's helpers that have none handed in. */
public final class ContextHelper {

    private static Context appContext;

    private ContextHelper() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            throw new IllegalStateException("no application context");
        }
        appContext = app;
    }

    public static Context getContext() {
        return appContext;
    }
}
