/*
 * Runs a payment request. When the SDK is ready, it starts payment through the pay processor and
 * registers the callback. It then builds a jump command, chosen by the account fields and an
 * installed package's version code, and sends it to the server. When the SDK is not ready, it
 * saves every request value in the manager as pending action 2 and shows a progress dialog on the
 * activity.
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

import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class PayTask implements Runnable {

    public final UnionSdkManager manager;
    public final VivoPayInfo payInfo;
    public final Activity activity;
    public final VivoPayCallback payCallback;

    public final int requestType;

    public PayTask(UnionSdkManager manager, VivoPayInfo payInfo, Activity activity, VivoPayCallback payCallback, int requestType) {

        this.manager = manager;
        this.payInfo = payInfo;
        this.activity = activity;
        this.payCallback = payCallback;
        this.requestType = requestType;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkSdkReady(manager)) {
            // The ready path sets the pending action to -1, while the not-ready branch below sets
            // it to 2 and stores all five request values with it.
            UnionSdkManager.setPendingAction(manager, -1);
            //debug模式需要显示toast
            if (UnionSdkManager.isDebug(manager)) {
                Toast.makeText(UnionSdkManager.getContext(manager), ResourceUtils.getString(StringDecoder2.decode(new byte[]{}, 253)), Toast.LENGTH_LONG).show();
            }

            // 是否传入了 extUid
            boolean useUnionToken = !TextUtils.isEmpty(payInfo.getExtUid());
            // When the pay info carries a second number, a failed legacy pay service check ends
            // the task before any payment starts, and this method invokes no callback.
            if (payInfo.hasSecondNum()) {
                if (!UnionSdkManager.getPayProcessor(manager).checkPayServiceLegacy(activity)) {
                    return;
                }
            }
            // Only a true result from startPayWithRetry leads to reporting, callback registration
            // and command sending; on false nothing else runs.
            if (UnionSdkManager.getPayProcessor(manager).startPayWithRetry(activity, payInfo, payCallback, requestType, UnionSdkManager.getAppType(manager), useUnionToken)) {
                UnionSdkManager.reportStatusEvent(manager);
                UnionSdkManager.getPendingPayCallbacks(manager).put(payInfo.getCallbackKey(), payCallback);
                // command stays null when no branch below builds one, and that null is still
                // passed to sendCommandToServer.
                JumpCommand command = null;
                // With neither extUid nor access openid, the version code of a decoded package
                // name picks the command: below 1500 gives command 27, otherwise 39, so 1499 takes
                // the first branch and 1500 the second.
                if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                    long quickAppInstalledTime = DeviceUtil.getVersionCode(UnionSdkManager.getContext(manager), StringDecoder2.decode(new byte[]{}, 146));
                    if (quickAppInstalledTime < 1500) {
                        // Only this branch converts units before building params; the command 39
                        // branch sends toMapParams output unconverted.
                        payInfo.unitConvert();
                        Map<String, String> paramsMap = payInfo.toMapParams();
                        paramsMap.put(StringDecoder2.decode(new byte[]{}, 1), String.valueOf(requestType));
                        BaseConnector baseConnector = UnionSdkManager.getSession(manager).getStrategy();
                        // Command 27 is built only for a RemoteServiceClient connector, after
                        // registering it with mode 0; any other connector leaves command null.
                        if (baseConnector instanceof RemoteServiceClient) {
                            ((RemoteServiceClient) baseConnector).registerClientWithMode(0);
                            command = new JumpCommand(activity, 27, paramsMap);
                        }
                    } else {
                        Map<String, String> paramsMap = payInfo.toMapParams();
                        paramsMap.put(StringDecoder.decode(new byte[]{}, 140), String.valueOf(requestType));
                        command = new JumpCommand(activity, 39, paramsMap);
                    }
                } else {
                    // With extUid or openid present, params come from buildPayParams instead of
                    // toMapParams, and command 40 also needs a RemoteServiceClient connector.
                    BaseConnector baseConnector = UnionSdkManager.getSession(manager).getStrategy();
                    Map<String, String> paramsMap = UnionSdkManager.buildPayParams(manager, payInfo);
                    paramsMap.put(StringDecoder.decode(new byte[]{}, 72), String.valueOf(requestType));
                    if (baseConnector instanceof RemoteServiceClient) {
                        command = new JumpCommand(activity, 40, paramsMap);
                    }
                }
                // Logging, sending and the pay report run after every successful start, whichever
                // branch built the command.
                UnionSdkManager.logPayInfo(manager, payInfo);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                ReportHelper.reportPay(activity, payInfo);
            }
        } else {
            UnionSdkManager.setPendingAction(manager, 2);
            UnionSdkManager.setPendingActivity(manager, activity);
            UnionSdkManager.setPendingPayInfo(manager, payInfo);
            UnionSdkManager.setPendingPayCallback(manager, payCallback);
            UnionSdkManager.setPendingPayFlag(manager, requestType);
            UnionSdkManager.showProgressDialog(manager, activity);
        }
    }
}
