package com.vivo.unionsdk.task;

/** Told when the login cookies have been written. */
public interface CookieSyncListener {
    void onComplete();
}
