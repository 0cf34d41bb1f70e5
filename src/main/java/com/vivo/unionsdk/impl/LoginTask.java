package com.vivo.unionsdk.impl;

import android.app.Activity;

import com.vivo.unionsdk.task.CookieSync;

/** Web login: writes the stored login cookies, then (LoginHolder) opens the login page. */
public class LoginTask implements Runnable {
    public final SdkImpl sdkImpl;
    public final Activity activity;

    public LoginTask(SdkImpl sdkImpl, Activity activity) {
        this.sdkImpl = sdkImpl;
        this.activity = activity;
    }

    @Override
    public void run() {
        CookieSync.getInstance(activity).syncCookies(new LoginHolder(this));
    }
}
