/*
 * Receives the verify result for one payment request and sends it one of three ways. Code 0
 * advances the request chain. Code -500 opens a confirm dialog page in the client activity, using
 * the same map and route steps as the login step. Any other code goes to the request's callback as
 * a verification failure.
 */
package com.vivo.sdkplugin.action;

import android.app.Activity;

import com.vivo.sdkplugin.PaymentRequest;
import com.vivo.sdkplugin.dialog.ConfirmDialogPanel;
import com.vivo.sdkplugin.pay.ResultListener;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ui.UnionActivity;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;

import guard.strings.strings.codec.codec.TextDecoder;

public class VerifyCallback implements ResultListener {
    public final PaymentAction action;
    public final PaymentRequest request;

    public VerifyCallback(PaymentAction action2, PaymentRequest transaction) {
        this.action = action2;
        this.request = transaction;
    }

    @Override
    public void onResult(int resultCode) {
        // Only exact matches take the first two branches, so every other code, negative ones
        // included, falls through to verifyFailed.
        if (resultCode == 0) {
            this.request.proceed();
        } else if (resultCode == -500) {
            Activity activity = this.request.getActivity();
            HashMap<String, String> params = new HashMap<>();
            String message = String.valueOf(1002);
            params.put(TextDecoder.decode(new byte[0], 207), message);
            params.put(TextDecoder.decode(new byte[0], 155), TextDecoder.decode(new byte[0], 48));
            // The same route string is registered before the jump, so the page exists when the
            // activity opens it.
            UnionActivity.registerPage(MapUtils.appendParams(TextDecoder.decode(new byte[0], 131), params), ConfirmDialogPanel::new);
            JumpUtils.jumpToClientActivity(activity, MapUtils.appendParams(TextDecoder.decode(new byte[0], 131), params), activity.getPackageName(), params);
        } else {
            // A result of 1, for example, reaches verifyFailed(1) unchanged. A null callback would
            // throw here.
            this.request.getCallback().verifyFailed(resultCode);
        }
    }
}
