package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.cache.PluginInfo;

/** Hands the client the account the game was logged in with (and its parent account). */
public class RestoreLoginStateCommand extends BaseCommand {
    public static final int KEY = 10005;

    public RestoreLoginStateCommand() {
        super(KEY);
    }

    public void setCommandPrams(PluginInfo info) {
        addParam("openId", info.getOpenId());
        addParam("extUid", info.getExtUid());
        addParam("token", info.getToken());
        addParam("name", info.getDisplayName());
    }

    public void addParentParam(PluginInfo parent) {
        addParam("parentOpenId", parent.getOpenId());
        addParam("parentExtUid", parent.getExtUid());
        addParam("parentToken", parent.getToken());
    }
}
