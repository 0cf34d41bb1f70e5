/*
 * Callback that turns a real-name info lookup into a status on the manager of the owning
 * FillRealNameTask. An adult maps to status 0 and a failed lookup to status 3. For a minor with a
 * RemoteServiceClient strategy, service versions below 5300 yield status 4. Newer versions get a
 * jump command with code 53 and one parameter instead of a status.
 */
package com.vivo.unionsdk.task;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.connect.BaseConnector;
import com.vivo.unionsdk.connect.RemoteServiceClient;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import java.util.HashMap;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class RealNameResultHandler implements VivoRealNameInfoCallback {
    public final FillRealNameTask holder;

    public RealNameResultHandler(FillRealNameTask holder) {
        this.holder = holder;
    }

    @Override
    public void onGetRealNameInfoSucc(boolean isAdult, int accAge) {
        if (isAdult) {
            UnionSdkManager.notifyRealNameStatus(this.holder.manager, 0);
        } else {
            // When the strategy is not a RemoteServiceClient, a minor gets neither a status nor a
            // command, and accAge is not used in any branch.
            BaseConnector connector = UnionSdkManager.getSession(this.holder.manager).getStrategy();
            if (connector instanceof RemoteServiceClient) {
                if (((RemoteServiceClient)connector).isServiceVersionBelow5300()) {
                    UnionSdkManager.notifyRealNameStatus(this.holder.manager, 4);
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringDecoder.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 190));
                    JumpCommand cmd = new JumpCommand(this.holder.activity, 53, params);
                    CommandClient.getInstance().sendCommandToServer(this.holder.activity.getPackageName(), cmd);
                }
            }
        }

    }

    @Override
    public void onGetRealNameInfoFailed() {
        UnionSdkManager.notifyRealNameStatus(this.holder.manager, 3);
    }
}
