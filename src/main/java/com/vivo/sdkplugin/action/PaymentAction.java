/*
 * Copies the request's app id, user id, token and extra into the parameters of a verify task. The
 * task is submitted through the SDK manager together with the host app's package name. A
 * VerifyCallback holding this action and the request receives the outcome and decides whether the
 * chain continues.
 */
package com.vivo.sdkplugin.action;

import com.vivo.sdkplugin.PaymentRequest;
import com.vivo.unionsdk.task.UnionSdkManager;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class PaymentAction implements Action {
    @Override
    public void execute(Action.Request request) {
        Logger.debug(TextDecoder.decode(new byte[0], 205), StringDecoder.decode(new byte[0], 79));
        PaymentRequest pR = (PaymentRequest) request;
        // The activity is dereferenced without a null check, so a request whose activity is null
        // throws NullPointerException here.
        String appPkgName = pR.getActivity().getPackageName();
        com.vivo.sdkplugin.request.VerifyTask pL = new com.vivo.sdkplugin.request.VerifyTask();
        HashMap<String, String> map = new HashMap<>();
        String appId = pR.getAppId();
        map.put(TextDecoder.decode(new byte[0], 143), appId);
        String userId = pR.getUserId();
        map.put(StringDecoder.decode(new byte[0], 39), userId);
        String token = pR.getToken();
        map.put(TextDecoder.decode(new byte[0], 203), token);
        String extra = pR.getExtra();
        map.put(TextDecoder.decode(new byte[0], 158), extra);
        // The map is attached to the task before the task is submitted.
        pL.setParams(map);
        UnionSdkManager.getInstance().onBindStateChanged(pL, new VerifyCallback(this, pR), appPkgName);
    }
}
