package com.vivo.unionsdk.task;

import com.vivo.sdkplugin.order.OrderManager;

/** Asks the client for the orders paid but not yet delivered. */
public class QueryOrdersTask implements Runnable {
    public final UnionSdkManager manager;

    public QueryOrdersTask(UnionSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        OrderManager orders = UnionSdkManager.getMissOrderMonitor(manager);
        if (orders != null) {
            orders.queryOrders();
        }
    }
}
