package com.vivo.unionsdk.task;

/** Told when the login cookies have been written. */
public interface CookieSyncArg {
    void onComplete();
}
