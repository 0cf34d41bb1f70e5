/*
 * Runnable that reports the given order list, under the SdkImpl's app id, to the SdkImpl's order
 * manager. When no manager is available the run does nothing.
 */
package com.vivo.unionsdk.impl;

import com.vivo.sdkplugin.order.OrderManager;

import java.util.List;

/** Web mode: reports the delivered orders to the order server. */
public class ReportTask implements Runnable {
    public final SdkImpl sdkImpl;
    public final List<String> orders;

    public ReportTask(SdkImpl sdkImpl, List<String> orders) {
        this.sdkImpl = sdkImpl;
        this.orders = orders;
    }

    @Override
    public void run() {
        // The manager is fetched at run time, not at construction, so the task sees the manager
        // current when it executes.
        OrderManager orderManager = SdkImpl.getOrderManager(sdkImpl);
        if (orderManager != null) {
            orderManager.reportCompleteOrders(orders, SdkImpl.getAppId(sdkImpl));
        }
    }
}
