/*
 * Static entry point the game calls into. initSdk hands the context, app id, debug flag and config
 * to SdkInitializer.login. Nearly every other method passes its arguments unchanged to the
 * PayStrategy the initializer holds at call time, so player-facing calls follow whatever strategy
 * is set then. onPrivacyAgreed, authenticate and getChannelInfo skip the strategy and go to
 * ReportManager, AuthManager and ChannelInfoCache instead. The class keeps no state of its own, so
 * ordering and threading are left to the strategy and the managers behind it.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.channel.ChannelInfoCache;
import com.vivo.unionsdk.impl.PayStrategy;
import com.vivo.unionsdk.task.AuthManager;
import com.vivo.unionsdk.task.ReportManager;
import com.vivo.unionsdk.task.SdkInitializer;

import java.util.List;

/**
 * The SDK's entry for the game. {@link #initSdk} picks the mode (the game-center client, or the web pages when
 * the client is missing or privacy is not yet accepted); every other call goes to that mode's strategy.
 */
public final class VivoUnionSDK {

    /**
     * Private constructor: every member is static, so no instance is ever made.
     */
    private VivoUnionSDK() {
    }

    /**
     * The strategy is read afresh on every call rather than cached in a field, so a strategy
     * replaced inside SdkInitializer takes effect for the next call.
     */
    private static PayStrategy strategy() {
        return SdkInitializer.getInstance().getStrategy();
    }

    /**
     * The debug flag and config travel untouched into SdkInitializer.login; nothing is checked
     * here, so null arguments reach it as they are.
     */
    public static void initSdk(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        SdkInitializer.getInstance().login(context, appId, isDebug, configInfo);
    }

    /** The player accepted the privacy policy: reporting and the client connection may start. */
    public static void onPrivacyAgreed(Context context) {
        ReportManager.getInstance().report(context);
    }

    public static void login(Activity activity) {
        strategy().loginAsync(activity);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        strategy().requestAccount(activity, callback);
    }

    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        strategy().pay(activity, payInfo, callback);
    }

    /**
     * payType is passed in the request-code position of payWithRequestCode; no mapping between the
     * two values is done here.
     */
    public static void payWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        strategy().payWithRequestCode(activity, payInfo, callback, payType);
    }

    public static void payWithAgreement(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        strategy().logPayUnsupported(activity, payInfo, callback);
    }

    public static void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        strategy().recharge(activity, rechargeInfo, callback);
    }

    public static void signAndPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        strategy().signPay(activity, signPayInfo, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        strategy().showExitDialog(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        strategy().queryRealNameInfo(activity, callback);
    }

    public static void fillRealName(Activity activity, FillRealNameCallback callback) {
        strategy().verifyRealName(activity, callback);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        strategy().uploadRoleInfo(roleInfo);
    }

    /**
     * The arguments reach the strategy's reportRole in the same order: activity, package name,
     * uid, token, name.
     */
    public static void loginWithAccount(Activity activity, String packageName, String uid, String token, String name) {
        strategy().reportRole(activity, packageName, uid, token, name);
    }

    public static void jumpTo(VivoConstants.JumpType jumpType) {
        strategy().showJumpTip(jumpType);
    }

    public static void jumpToGameCenter(Activity activity) {
        strategy().openGameCenter(activity);
    }

    public static void openCommunity(VivoCommunityCallback callback) {
        strategy().openCommunity(callback);
    }

    public static void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        strategy().setSecretaryHandler(context, handler);
    }

    public static void queryVibrateStatus(VibrateStatusCallback callback) {
        strategy().checkVibrateStatus(callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        strategy().setMissOrderHandler(context, handler);
    }

    public static void queryMissOrderResult(String orderNo) {
        strategy().reportEvent(orderNo);
    }

    /**
     * The whole list and the success flag go over in one call; an empty list is forwarded as it
     * is, with no check here.
     */
    public static void reportOrderComplete(List<String> transNos, boolean succeeded) {
        strategy().reportPackageList(transNos, succeeded);
    }

    /**
     * callType and packageName go with the callback to the strategy's checkUpdate;
     * VivoUnionCommand carries the same two keys when such a query is built as a command.
     */
    public static void sendCommand(Context context, String callType, String packageName, VivoCallback callback) {
        strategy().checkUpdate(context, callType, packageName, callback);
    }

    /** Checks that this game was paid for (paid games); the answer comes to the callback. */
    public static void authenticate(Activity activity, String appKey, AuthenticCallback callback) {
        AuthManager.getInstance().authenticate(callback, activity, appKey);
    }

    /**
     * Bypasses the strategy: the callback is only added to the shared ChannelInfoCache singleton,
     * and nothing here calls it back.
     */
    public static void getChannelInfo(ChannelInfoCallback callback) {
        ChannelInfoCache.getInstance().addCallback(callback);
    }
}
