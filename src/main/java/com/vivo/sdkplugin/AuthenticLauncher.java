/*
 * Builds the verification chain of three actions in a fixed order and wraps it, together with the
 * caller's ids, in a PaymentRequest. start() runs the first action, and each action proceeds the
 * request to reach the next one.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.action.Action;
import com.vivo.sdkplugin.action.LoginAction;
import com.vivo.sdkplugin.action.ParamCheckAction;
import com.vivo.sdkplugin.action.PaymentAction;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the paid-game verification: the parameters are checked, the game-center client is asked to
 * be logged in, then the purchase is verified (ParamCheckAction, LoginAction, PaymentAction).
 */
public class AuthenticLauncher {
    private final PaymentRequest request;

    private AuthenticLauncher(PaymentRequest request) {
        this.request = request;
    }

    public static AuthenticLauncher create(AuthenticCallback callback, Activity activity, String appKey, String sessionId,
                                           String clientVersion, String clientSignature) {
        // A new list for each launcher, so launchers never share an actions list.
        List<Action> actions = new ArrayList<>();
        actions.add(new ParamCheckAction());
        actions.add(new LoginAction());
        actions.add(new PaymentAction());
        // Arguments map by position: appKey becomes appId, sessionId becomes userId, clientVersion
        // becomes token and clientSignature becomes extra.
        return new AuthenticLauncher(new PaymentRequest(callback, activity, appKey, sessionId, clientVersion,
                clientSignature, actions));
    }

    public PaymentRequest getRequest() {
        return request;
    }

    /**
     * Each call advances one step, so calling start twice runs the next action instead of
     * restarting from the first.
     */
    public void start() {
        request.proceed();
    }
}
