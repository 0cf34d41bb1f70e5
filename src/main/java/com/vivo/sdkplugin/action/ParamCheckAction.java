/*
 * Validates a payment request before later steps run. App id, activity, callback, user id, token
 * and extra are checked in that fixed order, and only the first failure is kept. On success the
 * request proceeds. On failure a prefixed message is logged, the auth manager is told verification
 * failed with code 100, and proceed is not called.
 */
package com.vivo.sdkplugin.action;

import android.text.TextUtils;

import com.vivo.sdkplugin.PaymentRequest;
import com.vivo.unionsdk.task.AuthManager;
import com.vivo.unionsdk.utils.Logger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class ParamCheckAction implements Action {
    @Override
    public void execute(Action.Request request) {
        String errMsg;
        Logger.debug(StringDecoder.decode(new byte[0], 91), TextDecoder.decode(new byte[0], 80));
        PaymentRequest gR = (PaymentRequest) request;
        // The order decides which message is reported. A request missing both app id and token
        // reports only the app id failure. TextUtils.isEmpty treats null and "" the same.
        if (TextUtils.isEmpty(gR.getAppId())) {
            errMsg = TextDecoder.decode(new byte[0], 90);
        } else if (gR.getActivity() == null) {
            errMsg = StringDecoder.decode(new byte[0], 76);
        } else if (gR.getCallback() == null) {
            errMsg = TextDecoder.decode(new byte[0], 186);
        } else if (TextUtils.isEmpty(gR.getUserId())) {
            errMsg = TextDecoder.decode(new byte[0], 119);
        } else if (TextUtils.isEmpty(gR.getToken())) {
            errMsg = TextDecoder.decode(new byte[0], 205);
        } else if (TextUtils.isEmpty(gR.getExtra())) {
            errMsg = StringDecoder.decode(new byte[0], 65);
        } else {
            errMsg = null;
        }
        // the messages are hidden strings (empty): a failed check is told by a message that is set at all
        if (errMsg == null) {
            Logger.info(StringDecoder.decode(new byte[0], 50), StringDecoder.decode(new byte[0], 5));
            request.proceed();
            return;
        }
        // The prefix is joined in front of the chosen message for the log only.
        String errMsgFull = TextDecoder.decode(new byte[0], 102) + errMsg;
        Logger.info(StringDecoder.decode(new byte[0], 141), errMsgFull);
        // On failure the chain stops here, and this step does not call the request's own callback.
        AuthManager.getInstance().onVerifyFailed(100);
    }
}
