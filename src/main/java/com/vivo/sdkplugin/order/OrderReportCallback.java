/*
 * Logs how the completed-order report posted by OrderManager.reportCompleteOrders ended.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.LoadCallback;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.Logger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class OrderReportCallback implements LoadCallback {

    public final OrderManager orderManager;

    public OrderReportCallback(OrderManager orderManager) {
        this.orderManager = orderManager;
    }

    @Override
    public void onDataLoadFailed(LoadError loadError) {
        Logger.d(StringDecoder2.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 136));
    }

    @Override
    public void onDataLoadSucceeded(LoadResult loadResult) {
        Logger.d(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 170));
    }
}
