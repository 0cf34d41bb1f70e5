/*
 * Runs a login request on behalf of the controller: when the SDK is ready it builds a parameter
 * map and sends a login jump command to the server, and otherwise it parks the request on the
 * controller. The controller's pending-action slot ties the two branches together. The not-ready
 * branch stores code 0 with the activity and the ready branch resets it to -1, so a stored request
 * can be re-run later through this same method.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.DeviceInfoHelper;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class LoginRunnable implements Runnable {

    public final UnionSdkManager controller;
    public final Activity activity;

    public LoginRunnable(UnionSdkManager controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Readiness decides the branch, so running this again after the SDK becomes ready takes
        // the send path.
        if (UnionSdkManager.checkSdkReady(controller)) {
            // Clearing the pending action to -1 keeps a stored login from being replayed after
            // this one goes ahead.
            UnionSdkManager.setPendingAction(controller, -1);
            if (UnionSdkManager.isDebug(controller)) {
                Toast.makeText(UnionSdkManager.getContext(controller), ResourceUtils.getString(StringDecoder.listener(new byte[0], 228)), Toast.LENGTH_LONG).show();
            }
            // The request goes out only if the pay processor's startPay returns true; on false
            // nothing is sent and no pending state is kept.
            if (UnionSdkManager.getPayProcessor(controller).startPay(activity, UnionSdkManager.getAppType(controller))) {
                Map<String, String> params = new HashMap<String, String>();
                // This entry always starts as "false" and is never changed below.
                String isRandom = String.valueOf(false);
                params.put(StringDecoder2.timer(new byte[0], 22), isRandom);
                DeviceInfoHelper infoHelper = DeviceInfoHelper.getInstance(UnionSdkManager.getContext(controller));
                String deviceInfo = infoHelper.getDeviceInfo();
                params.put(StringDecoder.listener(new byte[0], 27), deviceInfo);
                ChannelStore store = ChannelStore.getInstance(activity);
                // A valid channel for the host package adds one more entry set to "true"; with an
                // invalid channel that key is left out of the map.
                boolean isValid = store.checkChannel(activity.getPackageName(), false);
                if (isValid) {
                    Logger.log(StringDecoder.listener(new byte[0], 187), StringDecoder2.timer(new byte[0], 118));
                    String supportH5 = String.valueOf(true);
                    params.put(StringDecoder2.timer(new byte[0], 104), supportH5);
                }
                ReportHelper.reportEvent(UnionSdkManager.getContext(controller), StringDecoder2.timer(new byte[0], 192), new String[]{StringDecoder.listener(new byte[0], 197)});
                // Command type 2 carries the map built above, holding two entries or three when
                // the channel was valid.
                JumpCommand jmCommand = new JumpCommand(activity, 2, params);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jmCommand);
            }
        } else {
            // Not ready yet: remember the login request and wait
            UnionSdkManager.setPendingAction(controller, 0);
            // Only the activity is stored, because a login needs no other input when it is
            // retried.
            UnionSdkManager.setPendingActivity(controller, activity);
            UnionSdkManager.showProgressDialog(controller, activity);
            Logger.log(StringDecoder2.timer(new byte[0], 245), StringDecoder.listener(new byte[0], 83));
        }
    }

}
