/*
 * Logs how the miss-order HTTP request from OrderManager.requestMissOrders ended; the orders
 * themselves reach OrderManager through OrderQueryParser, not through this callback.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.LoadCallback;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.Logger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class OrderQueryCallback implements LoadCallback {

    public final OrderManager orderManager;

    public OrderQueryCallback(OrderManager orderManager) {
        this.orderManager = orderManager;
    }

    @Override
    public void onDataLoadFailed(LoadError loadError) {
        Logger.d(StringDecoder.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 49));
    }

    @Override
    public void onDataLoadSucceeded(LoadResult loadResult) {
        Logger.d(StringDecoder2.decode(new byte[]{}, 145), StringDecoder2.decode(new byte[]{}, 118));
    }
}
