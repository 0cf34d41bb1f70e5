package com.vivo.sdkplugin.pay;

/** Receives the result code of a verification or pay status sent back by the client. */
public interface ResultListener {
    void onResult(int resultCode);
}
