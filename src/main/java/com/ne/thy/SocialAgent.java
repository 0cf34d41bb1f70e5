package com.ne.thy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.bridge.ConfigStore;
import app.bridge.StoreListener;

/**
 * A social platform plug-in (login, share, invite...), named in the app's config and loaded by
 * SocialAgentManager. Its implementations wrap the platforms' own SDKs; the lifecycle hooks do
 * nothing unless a plug-in needs them.
 */
public abstract class SocialAgent {
    /** The platform id (1-4) the manager routes calls by. */
    public abstract int getType();

    /** Sets the plug-in up and runs onReady once it can take calls. */
    public abstract void init(Context context, Runnable onReady);

    public abstract boolean isInited();

    public abstract boolean isSupported();

    public abstract boolean isLogined();

    public abstract boolean isInviteEnabled();

    public abstract void login(StoreListener listener);

    public abstract void login(int appIdMark, StoreListener listener);

    public abstract ConfigStore getLoginResult();

    public abstract void logout();

    public abstract ConfigStore getUserInfo();

    public abstract void setUserInfo(HashMap<String, String> userInfo);

    public abstract void updateUserInfo(StoreListener listener);

    public abstract void updateUserInfo(StoreListener listener, int uid);

    public abstract void share(HashMap<String, String> shareInfo, StoreListener listener);

    public abstract void invite(HashMap<String, String> inviteInfo, StoreListener listener);

    public abstract void openWxCustomer(String appId, String url, StoreListener listener);

    public abstract void openApplication();

    public abstract void launchMiniProgram(String openId, String path);

    public abstract void askPeopleForSomething(int requestCode, String[] permissions, String tipText,
            String callbackName, StoreListener listener);

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration config) {
    }

    public void onCreate(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onSaveInstanceState(Activity activity, Bundle data) {
    }
}
