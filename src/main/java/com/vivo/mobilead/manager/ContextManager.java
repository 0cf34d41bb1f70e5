package com.vivo.mobilead.manager;

import android.content.Context;

/** The application context the SDK was started with, as the request tasks ask for it. */
public class ContextManager {
    private static final ContextManager INSTANCE = new ContextManager();

    public static ContextManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AdSdkManager.getInstance().getContext();
    }
}
