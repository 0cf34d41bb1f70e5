/*
 * Acts as one step in a chain of request actions. It asks the shared auth manager whether the
 * installed client has a named capability. If it does, the request is passed on through proceed.
 * If not, a message dialog page is registered under a built route and the client activity is
 * opened, and the request is not advanced by this step.
 */
package com.vivo.sdkplugin.action;

import android.app.Activity;

import com.vivo.sdkplugin.PaymentRequest;
import com.vivo.sdkplugin.dialog.MessageDialogPanel;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.task.AuthManager;
import com.vivo.unionsdk.ui.UnionActivity;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class LoginAction implements Action {
    /**
     * The request must be a PaymentRequest, or the cast throws ClassCastException. The route is
     * built twice from the same base and the same map, once to register the page and once to jump
     * to it.
     */
    private void startClientActivity(Action.Request request) {
        Activity activity = ((PaymentRequest) request).getActivity();
        HashMap<String, String> params = new HashMap<>();
        // The fixed code 1002 is sent as its decimal text "1002".
        String message = String.valueOf(1002);
        params.put(TextDecoder.decode(new byte[0], 76), message);
        params.put(StringDecoder.decode(new byte[0], 6), TextDecoder.decode(new byte[0], 248));
        UnionActivity.registerPage(MapUtils.appendParams(TextDecoder.decode(new byte[0], 96), params), MessageDialogPanel::new);
        JumpUtils.jumpToClientActivity(activity, MapUtils.appendParams(TextDecoder.decode(new byte[0], 96), params), activity.getPackageName(), params);
    }

    @Override
    public void execute(Action.Request request) {
        Logger.debug(TextDecoder.decode(new byte[0], 180), TextDecoder.decode(new byte[0], 110));
        if (AuthManager.getInstance().checkApkAbility(TextDecoder.decode(new byte[0], 103))) {
            Logger.debug(StringDecoder.decode(new byte[0], 245), TextDecoder.decode(new byte[0], 173));
            // Returning right after proceed keeps the dialog path from also running for a capable
            // client.
            request.proceed();
            return;
        }
        Logger.debug(StringDecoder.decode(new byte[0], 1), StringDecoder.decode(new byte[0], 239));
        startClientActivity(request);
    }
}
