/*
 * Declares the operations a facade forwards to an SDK implementation: lifecycle hooks (init,
 * status, configuration change, destroy), account and real-name requests, payments and recharges,
 * role and event reporting, and community or jump screens. Only getUserInfo and getAppIdValue
 * return a value. Every other method is void, so any result must go back through the callback or
 * handler objects passed in.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;
import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import java.util.List;

/** What the facade asks of the SDK; game-center mode (LocalStrategy) and web mode (SdkImpl) each do it their way. */
public interface PayStrategy {
    void onStatus(int i);

    /**
     * Returns a PluginInfo for the given string, or whatever the implementation chooses when none
     * fits.
     */
    PluginInfo getUserInfo(String str);

    void onInit();

    void openGameCenter(Activity activity);

    /**
     * Takes the same order and callback as pay, so an implementation can answer through that
     * callback.
     */
    void logPayUnsupported(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback);

    String getAppIdValue();

    void onDestroy();

    void onConfigChanged(int i);

    void loginAsync(Activity activity);

    void verifyRealName(Activity activity, FillRealNameCallback fillRealNameCallback);

    void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback);

    void requestAccount(Activity activity, VivoAccountCallback vivoAccountCallback);

    void showExitDialog(Activity activity, VivoExitCallback vivoExitCallback);

    void pay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback);

    /**
     * Same arguments as pay plus an int, which pay itself has no slot for.
     */
    void payWithRequestCode(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int i);

    void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback vivoRealNameInfoCallback);

    void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback);

    /**
     * Four plain strings, so only their position tells them apart.
     */
    void reportRole(Activity activity, String str, String str2, String str3, String str4);

    /**
     * Takes a Context as well as the handler, unlike the callback-only methods further down.
     */
    void setMissOrderHandler(Context context, MissOrderEventHandler missOrderEventHandler);

    void setSecretaryHandler(Context context, SecretaryHandler secretaryHandler);

    void checkUpdate(Context context, String str, String str2, VivoCallback vivoCallback);

    /**
     * The VivoConfigInfo carries the optional settings; its appType is -1 unless the caller set
     * it.
     */
    void initSdk(Context context, String str, boolean z, VivoConfigInfo vivoConfigInfo);

    void checkVibrateStatus(VibrateStatusCallback vibrateStatusCallback);

    void openCommunity(VivoCommunityCallback vivoCommunityCallback);

    void showJumpTip(VivoConstants.JumpType jumpType);

    void uploadRoleInfo(VivoRoleInfo vivoRoleInfo);

    void reportEvent(String str);

    /**
     * A list of strings plus a flag, reported together in one call.
     */
    void reportPackageList(List<String> list, boolean z);
}
