/*
 * Implements PayStrategy by passing each SDK call straight to the UnionSdkManager singleton with
 * the same activity, info and callback objects. Lifecycle hooks only log, and getUserInfo reads
 * the plugin registry instead. No state is kept here; the manager is looked up afresh on each
 * call.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.sdkplugin.cache.PluginRegistry;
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
import com.vivo.unionsdk.task.UnionSdkManager;
import com.vivo.unionsdk.utils.Logger;

import java.util.List;

/** Game-center mode: every call goes to UnionSdkManager, which sends it to the client as a command. */
public class LocalStrategy implements PayStrategy {

    private static final String TAG = "LocalStrategy";

    /**
     * Looked up on every call rather than cached, so the strategy always uses whatever instance
     * getInstance returns at that moment.
     */
    private UnionSdkManager manager() {
        return UnionSdkManager.getInstance();
    }

    @Override
    public void onStatus(int status) {
        // Status codes are only logged and change nothing in this mode.
        Logger.d(TAG, "status " + status);
    }

    @Override
    public PluginInfo getUserInfo(String packageName) {
        // The account comes from PluginRegistry keyed by package name; an unknown package gets
        // whatever getItemByKey returns for a missing key.
        return PluginRegistry.getInstance().getItemByKey(packageName);
    }

    @Override
    public void onInit() {
        // No setup happens here; initialisation goes through initSdk and init2.
        Logger.d(TAG, "init");
    }

    @Override
    public void openGameCenter(Activity activity) {
        manager().jumpToGameCenter(activity);
    }

    /** Withholding (agreement) payment: only the client can do it. */
    @Override
    public void logPayUnsupported(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Hands the pay info and callback to payWithAgreement unchanged.
        manager().payWithAgreement(activity, payInfo, callback);
    }

    @Override
    public String getAppIdValue() {
        return manager().getAppId();
    }

    @Override
    public void onDestroy() {
        // Nothing to release; this only logs.
        Logger.d(TAG, "destroy");
    }

    @Override
    public void onConfigChanged(int orientation) {
        // Only logs the new orientation value.
        Logger.d(TAG, "config " + orientation);
    }

    @Override
    public void loginAsync(Activity activity) {
        // Asynchronous login opens the client's account center instead of going through
        // requestLogin.
        manager().openAccountCenter(activity);
    }

    @Override
    public void verifyRealName(Activity activity, FillRealNameCallback callback) {
        // Real-name verification goes through openRealName with the caller's callback.
        manager().openRealName(activity, callback);
    }

    @Override
    public void signPay(Activity activity, SignPayInfo info, SignPayResultCallback callback) {
        manager().startSignPay(activity, info, callback);
    }

    @Override
    public void requestAccount(Activity activity, VivoAccountCallback callback) {
        manager().requestLogin(activity, callback);
    }

    @Override
    public void showExitDialog(Activity activity, VivoExitCallback callback) {
        manager().exit(activity, callback);
    }

    @Override
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Plain pay goes to startPay; payWithRequestCode below adds payType through
        // startPayWithType.
        manager().startPay(activity, payInfo, callback);
    }

    @Override
    public void payWithRequestCode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        manager().startPayWithType(activity, payInfo, callback, payType);
    }

    @Override
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        manager().queryRealNameInfo(activity, callback);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback) {
        manager().startRecharge(activity, info, callback);
    }

    @Override
    public void reportRole(Activity activity, String packageName, String uid, String userToken, String amount) {
        // The five role arguments go to startPendingPay in the same order.
        manager().startPendingPay(activity, packageName, uid, userToken, amount);
    }

    @Override
    public void setMissOrderHandler(Context context, MissOrderEventHandler handler) {
        manager().registerMissOrderHandler(context, handler);
    }

    @Override
    public void setSecretaryHandler(Context context, SecretaryHandler handler) {
        manager().registerSecretaryHandler(context, handler);
    }

    @Override
    public void checkUpdate(Context context, String callType, String packageName, VivoCallback callback) {
        // Goes to queryAccount with all four arguments unchanged.
        manager().queryAccount(context, callType, packageName, callback);
    }

    @Override
    public void initSdk(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        // Forwards the app id, debug flag and config to init2.
        manager().init2(context, appId, isDebug, configInfo);
    }

    @Override
    public void checkVibrateStatus(VibrateStatusCallback callback) {
        manager().queryVibrateStatus(callback);
    }

    @Override
    public void openCommunity(VivoCommunityCallback callback) {
        manager().openCommunity(callback);
    }

    @Override
    public void showJumpTip(VivoConstants.JumpType jumpType) {
        // The jump type enum is passed through to the manager's jumpTo.
        manager().jumpTo(jumpType);
    }

    @Override
    public void uploadRoleInfo(VivoRoleInfo roleInfo) {
        manager().reportRoleInfo(roleInfo);
    }

    @Override
    public void reportEvent(String orderNo) {
        // The single order number goes to sendMissOrder.
        manager().sendMissOrder(orderNo);
    }

    @Override
    public void reportPackageList(List<String> orders, boolean succeeded) {
        // The order list and the success flag go to reportMissOrders together, so one call reports
        // a whole batch with a single outcome.
        manager().reportMissOrders(orders, succeeded);
    }
}
