package com.vivo.unionsdk.impl;

import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.task.CookieSyncArg;

/** Once the cookies are written, opens the login page on the main thread. */
public class LoginHolder implements CookieSyncArg {
    public final LoginTask loginTask;

    public LoginHolder(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onComplete() {
        new Handler(Looper.getMainLooper()).post(new StartupRunnable(this));
    }
}
