package com.vivo.unionsdk.impl;

import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.task.CookieSyncListener;

/** Once the cookies are written, opens the login page on the main thread. */
public class LoginHolder implements CookieSyncListener {
    public final LoginTask loginTask;

    public LoginHolder(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onComplete() {
        new Handler(Looper.getMainLooper()).post(new OpenLoginPageTask(this));
    }
}
