/*
 * Turns the client's pay or recharge result into an OrderResultInfo and hands it, with the raw
 * status string, to UnionSdkManager on the main thread.
 */
package com.vivo.unionsdk.connect;

import android.os.Handler;
import android.os.Looper;

import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.task.UnionSdkManager;

/** Pay and recharge results of the older client protocol (before 600). */
public class PayAndRechargeCallBackImpl extends IPayAndRechargeCallBack.Stub {

    private final RemoteServiceClient owner;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PayAndRechargeCallBackImpl(RemoteServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public void onPayResult(String transNo, String cpOrderNumber, String status) {
        // The info is built on the binder thread before posting, so the lambda captures a finished
        // object.
        OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(cpOrderNumber).build();
        // The false flag is passed for every result arriving through this callback.
        handler.post(() -> UnionSdkManager.getInstance().handleOrderResult(info, status, false));
    }

    @Override
    public String toString() {
        // Includes the owner's service version to tell connections apart in logs.
        return "PayAndRechargeCallBackImpl{" + owner.getServiceVersion() + "}";
    }
}
