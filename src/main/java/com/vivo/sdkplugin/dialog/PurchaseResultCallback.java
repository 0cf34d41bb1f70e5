package com.vivo.sdkplugin.dialog;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.task.AuthManager;

/** The result of paying for the game: 0 passes the verification, any other code fails it with that code. */
public class PurchaseResultCallback implements VivoPayCallback {
    public final StartPayCallback startPay;

    public PurchaseResultCallback(StartPayCallback startPay) {
        this.startPay = startPay;
    }

    @Override
    public void onVivoPayResult(int code, OrderResultInfo info) {
        if (code == 0) {
            AuthManager.getInstance().onVerifyOk();
        } else {
            AuthManager.getInstance().onVerifyFailed(code);
        }
    }
}
