/*
 * Turns a finished real-name load into a call on the game's VivoRealNameInfoCallback, always
 * delivered on the main thread. A result of any other type, or a message that does not parse as an
 * int, goes down the failure path.
 */
package com.vivo.unionsdk.impl;

import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.net.LoadCallback;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

/**
 * Web real-name query: the status says whether the player has a real name ("1" or "true"), the message
 * holds the age; anything unreadable is a failure.
 */
public class RealNameQueryCallback implements LoadCallback {
    public final SdkImpl sdkImpl;
    public final VivoRealNameInfoCallback callback;
    /**
     * Bound to the main looper, so callbacks posted through it run on the UI thread even when the
     * load finishes on a worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RealNameQueryCallback(SdkImpl sdkImpl, VivoRealNameInfoCallback callback) {
        this.sdkImpl = sdkImpl;
        this.callback = callback;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        handler.post(callback::onGetRealNameInfoFailed);
    }

    @Override
    public void onDataLoadSucceeded(LoadResult result) {
        if (!(result instanceof RealNameResult)) {
            // A null LoadError is passed because the failure path ignores its argument.
            onDataLoadFailed(null);
            return;
        }
        RealNameResult answer = (RealNameResult) result;
        final int age;
        try {
            // A null or non-numeric message throws NumberFormatException; for example "18" gives
            // 18 but "" fails.
            age = Integer.parseInt(answer.getMessage());
        } catch (NumberFormatException e) {
            onDataLoadFailed(null);
            return;
        }
        // Boolean.parseBoolean ignores case, so "TRUE" also counts; "0", "false" and null give
        // false.
        final boolean realName = "1".equals(answer.getStatus()) || Boolean.parseBoolean(answer.getStatus());
        handler.post(() -> callback.onGetRealNameInfoSucc(realName, age));
    }
}
