/*
 * Turns a single-payment result into an OrderResultInfo and hands it, with the status string, to
 * UnionSdkManager on the main thread.
 */
package com.vivo.unionsdk.connect;

import android.os.Handler;
import android.os.Looper;

import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.task.UnionSdkManager;

/** Results of single (per-item) payments in the older client protocol. */
public class SinglePayCallBackImpl extends ISinglePayCallBack.Stub {

    private final RemoteServiceClient owner;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SinglePayCallBackImpl(RemoteServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public void onSinglePayResult(String transNo, String status) {
        // Only transNo is set, since this callback carries no cp order number.
        OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).build();
        // Same path as the pay-and-recharge callback, with the flag false for every result.
        handler.post(() -> UnionSdkManager.getInstance().handleOrderResult(info, status, false));
    }

    @Override
    public String toString() {
        return "SinglePayCallBackImpl{" + owner.getServiceVersion() + "}";
    }
}
