package com.vivo.ad.callback;

/** Result of opening an ad's target: success, or a failure code with its reason. */
public interface JumpCallback {
    void onSuccess();

    void onResult(int code, String message);
}
