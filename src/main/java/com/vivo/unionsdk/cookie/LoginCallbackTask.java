package com.vivo.unionsdk.cookie;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.task.AccountManager;

/** The web login went through: tells the game's account callbacks and closes the login page. */
public class LoginCallbackTask implements Runnable {
    private final WebPageView.JsBridge bridge;
    private final PluginInfo info;
    private final String loginData;

    public LoginCallbackTask(WebPageView.JsBridge bridge, PluginInfo info, String loginData) {
        this.bridge = bridge;
        this.info = info;
        this.loginData = loginData;
    }

    @Override
    public void run() {
        AccountManager.getInstance().notifyLoginResult(info == null ? 1 : 0, info, -1);
        bridge.getPage().finish();
    }

    public String getLoginData() {
        return loginData;
    }
}
