package com.vivo.sdkplugin.pay;

import com.vivo.unionsdk.open.VivoPayInfo;

/** Receives the pay info the client sent back (null when it had none). */
public interface PayCallback {
    void onResult(VivoPayInfo payInfo);

    /** The name the union SDK calls it by. */
    default void onPayInfo(VivoPayInfo payInfo) {
        onResult(payInfo);
    }
}
