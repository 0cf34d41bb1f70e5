package com.vivo.unionsdk.task;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connect.BaseConnector;
import com.vivo.unionsdk.connect.RemoteServiceClient;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceUtil;
import guard.strings.runtime.codec.decode.StringDecoder;
import guard.strings.runtime.codec.decode.StringDecoder2;

import java.util.Map;

public class PayRunnable implements Runnable {
    public final UnionSdkManager controller;
    public final VivoPayInfo payInfo;
    public final Activity activity;
    public final VivoPayCallback callback;

    public PayRunnable(UnionSdkManager controller, VivoPayInfo payInfo, Activity activity, VivoPayCallback callback) {
        this.controller = controller;
        this.payInfo = payInfo;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (controller.isSdkReady()) {
            controller.setPendingAction(-1);
            if (controller.isDebugMode()) {
                Toast.makeText(controller.getAppContext(), ResourceUtils.getString(StringDecoder2.timer(new byte[0], 235)), Toast.LENGTH_LONG).show();
            }
            if (payInfo.hasSecondNum() && !controller.getSecretaryManager().isJumpAllowed(activity)) {
                return;
            }
            boolean isContinuable = controller.getSecretaryManager().checkPayReady(activity, payInfo, callback, controller.getAppTypeOf());
            if (isContinuable) {
                controller.sendStartupBroadcastFor();
                Map<String, VivoPayCallback> map = controller.getPendingPayCallbacks();
                map.put(payInfo.getCallbackKey(), callback);
                JumpCommand command = null;
                int version = DeviceUtil.getVersion(controller.getAppContext(), StringDecoder.listener(new byte[0], 154));
                if (payInfo.isWithHoldPay()) {
                    command = new JumpCommand(activity, 45, controller.buildPayParamsOf(payInfo));
                } else {
                    if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                        // Older versions (below 1500) need the unit conversion and client registration
                        if (version < 1500) {
                            payInfo.unitConvert();
                            BaseConnector connector = controller.getAccountManager().getConnector();
                            if (connector instanceof RemoteServiceClient) {
                                RemoteServiceClient client = (RemoteServiceClient) connector;
                                client.registerClientWithMode(0);
                                command = new JumpCommand(activity, 27, payInfo.toMapParams());
                            }
                        } else {
                            command = new JumpCommand(activity, 39, payInfo.toMapParams());
                        }
                    } else {
                        if (version < 1500) {
                            int appType = 1;
                            if (controller.getAppTypeOf() != -1) {
                                appType = controller.getAppTypeOf();
                            }
                            BaseConnector connector = controller.getAccountManager().getConnector();
                            if (connector instanceof RemoteServiceClient) {
                                RemoteServiceClient client = (RemoteServiceClient) connector;
                                client.registerClientWithMode(appType);
                            }
                        }
                        Map<String, String> params = controller.buildPayParamsOf(payInfo);
                        command = new JumpCommand(activity, 3, params);
                    }
                }
                controller.logPayInfoFor(payInfo);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                ReportHelper.reportPay(activity, payInfo);
            }
        } else {
            // Not ready yet: remember the pay request and wait
            controller.setPendingAction(1);
            controller.setActivity(activity);
            controller.setPendingPayInfo(payInfo);
            controller.setPendingPayCallback(callback);
            controller.showProgressDialogFor(activity);
        }
    }
}
