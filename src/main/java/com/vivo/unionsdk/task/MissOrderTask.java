/*
 * Runnable that hands the list of delivered order numbers to the manager's OrderManager; when no
 * monitor is set, the list is dropped without notice. The raw List is cast to List<String> without
 * a check, so its elements are not verified here.
 */
package com.vivo.unionsdk.task;

import com.vivo.sdkplugin.order.OrderManager;

import java.util.List;

/** Tells the client which missed orders the game has now delivered. */
public class MissOrderTask implements Runnable {
    public final UnionSdkManager manager;
    public final List orders;

    public MissOrderTask(UnionSdkManager manager, List orders) {
        this.manager = manager;
        this.orders = orders;
    }

    @Override
    public void run() {
        OrderManager orderManager = UnionSdkManager.getMissOrderMonitor(manager);
        if (orderManager != null) {
            orderManager.sendCompleteOrders((List<String>) orders);
        }
    }
}
