/*
 * Runnable that starts a sign-and-pay request once the SDK is ready. It validates the SignPayInfo
 * and checks the pay service version. It then registers the result callback under the cp agreement
 * number, fills in a missing uid from the plugin registry, and sends a JumpCommand with code 49. A
 * validation failure reports -3 and a failed version check reports -1; both pass null data and
 * store no callback. When the SDK is not ready, it stores the request in the manager with pending
 * action 5 and shows a progress dialog.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.sdkplugin.cache.PluginRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.utils.Logger;

import guard.strings.strings.codec.codec.StringDecoder2;

// 签约并支付任务
public class SignPayTask implements Runnable {
    public final SignPayInfo signPayInfo;
    public final SignPayResultCallback callback;
    public final Activity activity;
    public final UnionSdkManager manager;

    public SignPayTask(UnionSdkManager manager, SignPayInfo info, SignPayResultCallback callback, Activity activity) {
        this.manager = manager;
        this.signPayInfo = info;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkSdkReady(this.manager)) {
            UnionSdkManager.setPendingAction(this.manager, -1);

            // When check() fails, the whole info's toString() is logged before -3 is reported.
            if (!this.signPayInfo.check()) {
                String paramsInfo = this.signPayInfo.toString();
                Logger.i(StringDecoder2.decode(new byte[0], 254), paramsInfo);
                this.callback.onSignPayResult(-3, null);
            } else if (!UnionSdkManager.getPayProcessor(this.manager).checkPayServiceVersion(this.activity)) {
                this.callback.onSignPayResult(-1, null);
            } else {
                // 保存结果回调
                UnionSdkManager.getPendingSignPayCallbacks(this.manager).put(this.signPayInfo.getCpAgreementNo(), this.callback);

                // The callback was stored just above, keyed by getCpAgreementNo(), so a second
                // request with the same agreement number replaces the first callback.
                // TextUtils.isEmpty treats both null and empty uids as missing.
                if (TextUtils.isEmpty(this.signPayInfo.getUid())) {
                    PluginRegistry pluginRegistry = PluginRegistry.getInstance();
                    // The plugin entry for the manager's package name supplies its display name as
                    // the uid. Without an entry, the uid stays empty and is sent as it is.
                    PluginInfo pluginInfo = pluginRegistry.getItemByKey(UnionSdkManager.getPackageName(this.manager));
                    if (pluginInfo != null) {
                        // setUid runs before toMapParams() below, so the sent parameters include
                        // the filled-in uid.
                        this.signPayInfo.setUid(pluginInfo.getDisplayName());
                    }
                }

                // 执行支付
                JumpCommand command = new JumpCommand(this.activity, 49, this.signPayInfo.toMapParams());
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);
            }
        } else {
            // Pending action 5 tags the deferred request as sign-and-pay, in the same way that 3
            // tags a recharge.
            UnionSdkManager.setPendingAction(this.manager, 5);
            UnionSdkManager.setPendingActivity(this.manager, this.activity);
            UnionSdkManager.setPendingSignPayInfo(this.manager, this.signPayInfo);
            UnionSdkManager.setPendingSignPayCallback(this.manager, this.callback);
            UnionSdkManager.showProgressDialog(this.manager, this.activity);
        }
    }
}
