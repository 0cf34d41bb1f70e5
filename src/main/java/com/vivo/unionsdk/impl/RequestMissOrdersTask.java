/*
 * Runnable that asks the SdkImpl's order manager for missed orders, passing the order number and
 * the app id. It is a no-op when there is no manager.
 */
package com.vivo.unionsdk.impl;

import com.vivo.sdkplugin.order.OrderManager;

/** Web mode: asks the order server for the missed orders. */
public class RequestMissOrdersTask implements Runnable {
    public final SdkImpl sdkImpl;
    public final String orderNo;

    public RequestMissOrdersTask(SdkImpl sdkImpl, String orderNo) {
        this.sdkImpl = sdkImpl;
        this.orderNo = orderNo;
    }

    @Override
    public void run() {
        OrderManager orderManager = SdkImpl.getOrderManager(sdkImpl);
        if (orderManager != null) {
            orderManager.requestMissOrders(orderNo, SdkImpl.getAppId(sdkImpl));
        }
    }
}
