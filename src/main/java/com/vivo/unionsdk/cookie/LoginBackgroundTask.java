/*
 * Stores a web-login account by giving it to PayManager and then saving its token through
 * AccountUtils.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.payment.PayManager;
import com.vivo.unionsdk.utils.AccountUtils;
import com.vivo.unionsdk.utils.Logger;

/** Keeps the web login: the account for payments and its token for the next start. */
public class LoginBackgroundTask implements Runnable {
    private final WebPageView.JsBridge bridge;
    private final PluginInfo info;
    private final String loginExtra;

    public LoginBackgroundTask(WebPageView.JsBridge bridge, PluginInfo info, String loginExtra) {
        this.bridge = bridge;
        this.info = info;
        this.loginExtra = loginExtra;
    }

    @Override
    public void run() {
        // A null account leaves both PayManager and the stored token untouched.
        if (info == null) {
            return;
        }
        // The account is set before the token is saved, so payments can use it even if the later
        // step throws.
        PayManager.getInstance().setUserInfo(info);
        Activity activity = WebPageView.getActivity(bridge.getPage());
        // The application context is used for the save, so the page's activity must still be
        // reachable through the bridge.
        AccountUtils.updateToken(activity.getApplicationContext(), info.getToken());
        // loginExtra is only logged, not stored.
        Logger.d("LoginBackgroundTask", "login kept, extra " + loginExtra);
    }
}
