/*
 * Runs a payment request for the controller: once the SDK is ready it picks a jump command type
 * from the pay info and the installed service version, then sends it and reports the payment.
 * Before sending, the callback is registered on the controller under the pay info's callback key
 * so the result can be routed back to it. If the SDK is not ready, the request is parked as
 * pending action 1 together with its activity, pay info and callback, and a progress dialog is
 * shown.
 */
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
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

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
        if (UnionSdkManager.checkSdkReady(controller)) {
            UnionSdkManager.setPendingAction(controller, -1);
            if (UnionSdkManager.isDebug(controller)) {
                Toast.makeText(UnionSdkManager.getContext(controller), ResourceUtils.getString(StringDecoder2.timer(new byte[0], 235)), Toast.LENGTH_LONG).show();
            }
            // A pay info with a second number needs the legacy service check to pass; if it fails,
            // the method returns without sending anything or invoking the callback.
            if (payInfo.hasSecondNum() && !UnionSdkManager.getPayProcessor(controller).checkPayServiceLegacy(activity)) {
                return;
            }
            // A false result ends the run here, so nothing is registered, sent or reported.
            boolean isContinuable = UnionSdkManager.getPayProcessor(controller).startPayByInfo(activity, payInfo, callback, UnionSdkManager.getAppType(controller));
            if (isContinuable) {
                UnionSdkManager.reportStatusEvent(controller);
                Map<String, VivoPayCallback> map = UnionSdkManager.getPendingPayCallbacks(controller);
                // Registering the callback before sending means it is already in place when the
                // server replies; a second request with the same key replaces the earlier
                // callback.
                map.put(payInfo.getCallbackKey(), callback);
                JumpCommand command = null;
                // The installed version is read once and decides the command in both non-withhold
                // branches below, where 1500 is the boundary.
                int version = DeviceUtil.getVersionCode(UnionSdkManager.getContext(controller), StringDecoder.listener(new byte[0], 154));
                // Withhold payments always use type 45, whatever the version or identity fields.
                if (payInfo.isWithHoldPay()) {
                    command = new JumpCommand(activity, 45, UnionSdkManager.buildPayParams(controller, payInfo));
                } else {
                    // This branch runs only when both the ext uid and the access openid are empty;
                    // if either one is set, the call uses type 3 instead.
                    if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                        // Older versions (below 1500) need the unit conversion and client registration
                        if (version < 1500) {
                            payInfo.unitConvert();
                            BaseConnector connector = UnionSdkManager.getSession(controller).getStrategy();
                            // Client registration and the type 27 command both depend on the
                            // session strategy being a RemoteServiceClient.
                            if (connector instanceof RemoteServiceClient) {
                                RemoteServiceClient client = (RemoteServiceClient) connector;
                                client.registerClientWithMode(0);
                                command = new JumpCommand(activity, 27, payInfo.toMapParams());
                            }
                        } else {
                            // From version 1500 up the pay info's own map is sent as type 39, with
                            // no unit conversion or registration.
                            command = new JumpCommand(activity, 39, payInfo.toMapParams());
                        }
                    } else {
                        if (version < 1500) {
                            int appType = 1;
                            // The app type defaults to 1 when the controller reports -1, so with
                            // app type 2 the client is registered in mode 2, and with -1 it is
                            // registered in mode 1.
                            if (UnionSdkManager.getAppType(controller) != -1) {
                                appType = UnionSdkManager.getAppType(controller);
                            }
                            BaseConnector connector = UnionSdkManager.getSession(controller).getStrategy();
                            if (connector instanceof RemoteServiceClient) {
                                RemoteServiceClient client = (RemoteServiceClient) connector;
                                client.registerClientWithMode(appType);
                            }
                        }
                        Map<String, String> params = UnionSdkManager.buildPayParams(controller, payInfo);
                        command = new JumpCommand(activity, 3, params);
                    }
                }
                // Logging, sending and reporting always happen in this order, for whichever
                // command type was chosen above.
                UnionSdkManager.logPayInfo(controller, payInfo);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                ReportHelper.reportPay(activity, payInfo);
            }
        } else {
            // Not ready yet: remember the pay request and wait
            UnionSdkManager.setPendingAction(controller, 1);
            UnionSdkManager.setPendingActivity(controller, activity);
            UnionSdkManager.setPendingPayInfo(controller, payInfo);
            // All four values are stored so the same payment can be rebuilt later without going
            // back to the caller.
            UnionSdkManager.setPendingPayCallback(controller, callback);
            UnionSdkManager.showProgressDialog(controller, activity);
        }
    }
}
