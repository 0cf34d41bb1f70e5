/*
 * Receives the payment info prepared for a paid game and starts payment through the SDK's
 * strategy. PurchaseResultCallback then turns the pay result into a verification pass or failure.
 * Missing info fails the verification at once with code 105 and cancels the dialog of the click
 * handler.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;

import com.vivo.sdkplugin.pay.PayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.task.AuthManager;
import com.vivo.unionsdk.task.SdkInitializer;
import com.vivo.unionsdk.utils.Logger;

import guard.strings.strings.codec.codec.StringDecoder;

public class StartPayCallback implements PayCallback {
    public final PayConfirmClickListener clickHandler;

    public StartPayCallback(PayConfirmClickListener handler) {
        clickHandler = handler;
    }

    @Override
    public void onResult(VivoPayInfo payInfo) {
        if (payInfo == null) {
            AuthManager.getInstance().onVerifyFailed(105);
            clickHandler.dialog.cancel();
            return;
        }
        Activity activity = (Activity) clickHandler.dialog.getActivity();
        String logTitle = StringDecoder.decode(new byte[]{}, 3);
        Logger.log(logTitle, StringDecoder.decode(new byte[]{}, 118));
        // The result callback keeps a reference to this instance, linking the pay result back to
        // the confirm-click handler.
        SdkInitializer.getInstance().getStrategy().pay(activity, payInfo, new PurchaseResultCallback(this));
    }
}
