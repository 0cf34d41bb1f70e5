/*
 * Binder callback that turns the client's account result into UnionSdkManager calls, always run on
 * the main thread.
 */
package com.vivo.unionsdk.connect;

import android.os.Handler;
import android.os.Looper;

import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.task.UnionSdkManager;

import java.util.HashMap;
import java.util.Map;

/** Login results of the older client protocol (before 600): 0 logged in, 1 cancelled, 2 logged out. */
public class AccountCallBackImpl extends IAccountCallBack.Stub {

    private final RemoteServiceClient owner;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AccountCallBackImpl(RemoteServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountResult(int status, String name, String openId, String authToken) {
        // Binder calls arrive on a binder thread; posting to the main looper moves all manager
        // calls onto the UI thread.
        handler.post(() -> {
            UnionSdkManager manager = UnionSdkManager.getInstance();
            // Status 0 builds a PluginInfo from name, openId and authToken and reports a login; if
            // fromMap returns null, nothing is reported.
            if (status == 0) {
                Map<String, String> data = new HashMap<>();
                data.put("name", name);
                data.put("openId", openId);
                data.put("authToken", authToken);
                PluginInfo info = PluginInfo.fromMap(data);
                if (info != null) {
                    manager.onAccountLogin(info);
                }
            } else if (status == 2) {
                manager.handleCheckResult(0);
            } else {
                manager.onLogout(openId);
            }
        });
    }

    @Override
    public String toString() {
        // The owner's service version is included so log lines show which connection the callback
        // belongs to.
        return "AccountCallBackImpl{" + owner.getServiceVersion() + "}";
    }
}
