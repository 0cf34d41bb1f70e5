/*
 * Implements PayStrategy through a mix of delegation and fixed answers. initSdk has to run first:
 * it stores the context, a main-thread handler, the app id and the start time that the other
 * methods read, then sends a startup report. Payment and account calls are forwarded to the
 * PayManager and AccountManager singletons, and the real-name query goes through HttpRequest with
 * its own parser and callback. Several features reply at once with fixed codes.
 * setMissOrderHandler creates the OrderManager, which reportEvent requires and reportPackageList
 * checks for.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.sdkplugin.order.OrderManager;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cookie.WebCookieHelper;
import com.vivo.unionsdk.net.HttpRequest;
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
import com.vivo.unionsdk.payment.PayManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.task.AccountManager;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;
import java.util.List;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

public class SdkImpl implements PayStrategy {
    /**
     * Epoch milliseconds recorded in initSdk, and 0 before that; ExitDialogListener reads it
     * through getInitTime.
     */
    private long initTime;
    /**
     * Stays null until setMissOrderHandler runs; while it is null, reportEvent throws and
     * reportPackageList does nothing.
     */
    private OrderManager orderManager;
    /**
     * Bound to the main looper of the context passed to initSdk.
     */
    private Handler handler;
    private String appId;
    private Context context;

    // Accessors used by the helper classes of this package.
    public static Context getContext(SdkImpl sdkImpl) {
        return sdkImpl.context;
    }

    public static String getAppId(SdkImpl sdkImpl) {
        return sdkImpl.appId;
    }

    public static OrderManager getOrderManager(SdkImpl sdkImpl) {
        return sdkImpl.orderManager;
    }

    public static long getInitTime(SdkImpl sdkImpl) {
        return sdkImpl.initTime;
    }

    /**
     * Runs the task on the main thread, but silently drops it if initSdk has not yet created the
     * handler. The two callers first require orderManager, which can only be built once initSdk
     * has set the context, and initSdk creates the handler on the next line.
     */
    private void post(Runnable runnable) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    @Override
    public void onStatus(int i) {
    }

    @Override
    public PluginInfo getUserInfo(String str) {
        // The str argument is ignored; the answer is whatever user AccountManager currently holds.
        return AccountManager.getInstance().getUserInfo();
    }

    @Override
    public void onInit() {
    }

    @Override
    public void openGameCenter(Activity activity) {
        // Extra parameters for the game-center jump; the activity's package name goes in under two
        // separate keys, and the same name is also passed to JumpUtils on its own.
        HashMap hashMap = new HashMap();
        hashMap.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 109), u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 114));
        hashMap.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 116), activity.getPackageName());
        hashMap.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 63), activity.getPackageName());
        hashMap.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 155), u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 215));
        hashMap.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 252), u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 19));
        JumpUtils.jumpToGameCenter(activity, u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 183), activity.getPackageName(), hashMap);
    }

    @Override
    public void logPayUnsupported(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        // Writes a log entry and returns without calling the pay callback.
        Logger.log(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 233), u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 102));
    }

    @Override
    public String getAppIdValue() {
        return appId;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onConfigChanged(int i) {
    }

    @Override // com.vivo.unionsdk.impl.PayStrategy
    public void loginAsync(Activity activity) {
        // The login work runs inside a LoginTask, which gets this instance and the activity,
        // through TaskExecutor.
        TaskExecutor.execute(new LoginTask(this, activity));
    }

    @Override
    public void verifyRealName(Activity activity,
            FillRealNameCallback fillRealNameCallback) {
        // Records the event, then answers status 5 straight away, with no dialog or network call.
        ReportHelper.reportEvent(context, u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 75), String.valueOf(5));
        fillRealNameCallback.onRealNameStatus(5);
    }

    @Override
    public void signPay(Activity activity, SignPayInfo signPayInfo,
            SignPayResultCallback signPayResultCallback) {
        Logger.log(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 183),
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 50));
    }

    @Override
    public void requestAccount(Activity activity, VivoAccountCallback vivoAccountCallback) {
        // Results reach the game later, through the callback registered with AccountManager.
        AccountManager.getInstance().registerCallback(activity, vivoAccountCallback);
    }

    @Override
    public void showExitDialog(Activity activity, VivoExitCallback vivoExitCallback) {
        // If the activity or the callback is null, no dialog appears and neither listener can ever
        // fire.
        if (activity != null && vivoExitCallback != null) {
            // The negative button goes to NegativeClickListener and the positive one to
            // ExitDialogListener. Turning off back-key cancel here and outside touches below means
            // the user has to press one of the two buttons.
            AlertDialog create = new AlertDialog.Builder(activity).setTitle(
                    u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 208)).setNegativeButton(
                    u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 182), new NegativeClickListener(this, vivoExitCallback)).setPositiveButton(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 95), new ExitDialogListener(this, vivoExitCallback)).setCancelable(false).create();
            create.setCanceledOnTouchOutside(false);
            create.show();
        }
    }

    @Override
    public void pay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        PayManager.getInstance().startPay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payWithRequestCode(Activity activity, VivoPayInfo vivoPayInfo,
            VivoPayCallback vivoPayCallback, int i) {
        PayManager.getInstance().startPayWithType(activity, vivoPayInfo, vivoPayCallback, i);
    }

    @Override
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        HashMap hashMap = new HashMap();
        // When no cookie can be parsed, the two user fields are left out and the request still
        // goes out with only the common parameters.
        PluginInfo parseSdkCookie = WebCookieHelper.parseSdkCookie(ResourceUtils.cookieSource);
        if (parseSdkCookie != null) {
            hashMap.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 108), parseSdkCookie.getDisplayName());
            hashMap.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 54), parseSdkCookie.getAppLabel());
        }
        MapUtils.putCommonParams(activity, hashMap);
        // RealNameParser reads the response, and RealNameQueryCallback passes the result on to the
        // game's callback.
        HttpRequest.request(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 177), hashMap, new RealNameQueryCallback(this, vivoRealNameInfoCallback), new RealNameParser(this));
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo,
            VivoPayCallback vivoPayCallback) {
        // Recharge always fails at once, with code -11 and no extra data.
        vivoPayCallback.onVivoPayResult(-11, null);
    }

    @Override
    public void reportRole(Activity activity, String str, String str2, String str3, String str4) {
    }

    @Override
    public void setMissOrderHandler(Context context, MissOrderEventHandler missOrderEventHandler) {
        // The stored context from initSdk is checked, not the context parameter, so this call has
        // to come after initSdk or it throws. On success it also switches PayManager into pre-pay
        // mode.
        if (this.context != null) {
            orderManager = new OrderManager(this.context, missOrderEventHandler);
            PayManager.getInstance().setPrePay(true);
            return;
        }
        throw new RuntimeException(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 96));
    }

    @Override
    public void setSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        // A null handler throws; otherwise the handler is told at once that the feature is off,
        // with code 4.
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(false, 4);
            return;
        }
        throw new RuntimeException(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 118));
    }

    @Override
    public void checkUpdate(Context context, String str, String str2, VivoCallback vivoCallback) {
    }

    @Override
    public void initSdk(Context context, String str, boolean z, VivoConfigInfo vivoConfigInfo) {
        // The context field is set only after AccountManager has been initialised. The handler
        // must be created after it because it needs the context's main looper.
        AccountManager.getInstance().init(context, str, z, vivoConfigInfo);
        this.context = context;
        this.handler = new Handler(this.context.getMainLooper());
        this.appId = str;
        // The same timestamp goes into the startup report and serves as the base for the exit
        // dialog's elapsed-time figure.
        initTime = System.currentTimeMillis();
        HashMap hashMap = new HashMap();
        hashMap.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 120), String.valueOf(initTime));
        hashMap.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 243), u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 52));
        hashMap.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 78), u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 145));
        ReportHelper.fillReport(hashMap, this.context, 1, this.context.getPackageName(), null);
    }

    @Override
    public void checkVibrateStatus(VibrateStatusCallback vibrateStatusCallback) {
        // Always reports vibrate status 3, without any checks.
        vibrateStatusCallback.onReceivedVibrateStatus(3);
    }

    @Override
    public void openCommunity(VivoCommunityCallback vivoCommunityCallback) {
        // Always reports failure, with two empty strings.
        vivoCommunityCallback.onCommunityResult(false, "", "");
    }

    @Override
    public void showJumpTip(VivoConstants.JumpType jumpType) {
        // A duration of 0 is Toast.LENGTH_SHORT. The jump type is ignored, and the toast needs the
        // context that initSdk sets.
        Toast.makeText(this.context, u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 84), 0).show();
    }

    @Override
    public void uploadRoleInfo(VivoRoleInfo vivoRoleInfo) {
    }

    @Override
    public void reportEvent(String str) {
        if (orderManager != null) {
            // The task is posted to the main thread, while the event report below is sent right
            // away, so the report can go out before the task runs.
            post(new RequestMissOrdersTask(this, str));
            ReportHelper.reportEvent(context, u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 207), new String[0]);
            return;
        }
        throw new RuntimeException(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 91));
    }

    @Override
    public void reportPackageList(List<String> list, boolean z) {
        if (orderManager != null) {
            // The ReportTask is posted whenever orderManager exists, even for an empty list. The
            // loop then joins the entries with a separator placed only between items, so [a, b, c]
            // gives "a", sep, "b", sep, "c".
            post(new ReportTask(this, list));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i < list.size() - 1) {
                    sb.append(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 155));
                }
            }
            // For an empty list, or entries that are all empty strings, the joined text is empty
            // and no event is reported.
            if (!TextUtils.isEmpty(sb.toString())) {
                // The flag z picks which of the two values is sent with the joined package list.
                ReportHelper.reportEvent(this.context, u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 103), z ? u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 200) : u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[]{}, 70), sb.toString());
            }
        }
    }
}
