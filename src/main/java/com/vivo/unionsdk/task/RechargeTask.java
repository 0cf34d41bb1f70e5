/*
 * Runnable that starts a recharge. When the SDK is ready, it assigns a fresh transaction number,
 * registers the pay callback under that number, and sends a JumpCommand with code 13 built from
 * the recharge parameters. Installed version codes below 622 skip the command and report result -1
 * at once. When the SDK is not ready, it stores the activity, recharge info and callback in the
 * manager with pending action 3 and shows a progress dialog.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.DeviceUtil;

import guard.strings.strings.codec.codec.StringDecoder2;

import java.util.Map;

// 充值
public class RechargeTask implements Runnable {
    public final VivoRechargeInfo rechargeInfo;
    public final VivoPayCallback callback;
    public final Activity activity;
    public final UnionSdkManager manager;

    public RechargeTask(UnionSdkManager manager, VivoRechargeInfo info, VivoPayCallback callback, Activity activity) {
        this.manager = manager;
        this.rechargeInfo = info;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionSdkManager.checkSdkReady(this.manager)) {
            // Sets the pending action to -1 because this request is handled now rather than
            // deferred.
            UnionSdkManager.setPendingAction(this.manager, -1);

            // The transaction number from nextSequence() is set before toMapParams(), so the map
            // sent to the server carries the same number that keys the callback.
            this.rechargeInfo.setTransNo(String.valueOf(UnionSdkManager.nextSequence()));
            Map<String, String> params = this.rechargeInfo.toMapParams();
            UnionSdkManager.getPendingPayCallbacks(this.manager).put(this.rechargeInfo.getTransNo(), this.callback);
            // This extra entry goes into the parameter map only, not into rechargeInfo itself.
            params.put(StringDecoder2.decode(new byte[0], 237), String.valueOf(true));

            // Example: version 621 takes the immediate -1 path and 622 sends the jump command.
            if (DeviceUtil.getVersionCode(this.activity, StringDecoder2.decode(new byte[0], 219)) < 622) {
                String transNo = this.rechargeInfo.getTransNo();
                OrderResultInfo retInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                // The callback is read back from the map just filled and is removed right after
                // notifying, so the entry does not outlive the rejected request.
                this.manager.notifyPayResult(-1, retInfo, (VivoPayCallback) UnionSdkManager.getPendingPayCallbacks(this.manager).get(transNo));
                UnionSdkManager.getPendingPayCallbacks(this.manager).remove(transNo);
            } else {
                JumpCommand command = new JumpCommand(this.activity, 13, params);
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);
            }
        } else {
            // Pending action 3 marks a deferred recharge, while SignPayTask uses 5 for its
            // deferred request.
            UnionSdkManager.setPendingAction(this.manager, 3);
            UnionSdkManager.setPendingActivity(this.manager, this.activity);
            UnionSdkManager.setPendingRechargeInfo(this.manager, this.rechargeInfo);
            UnionSdkManager.setPendingPayCallback(this.manager, this.callback);
            UnionSdkManager.showProgressDialog(this.manager, this.activity);
        }
    }
}
