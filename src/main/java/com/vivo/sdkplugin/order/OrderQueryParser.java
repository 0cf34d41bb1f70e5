/*
 * Turns the miss-order response into a call on OrderManager: one array is taken from the response
 * object and passed, serialized back to a string, to handleMissOrders.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class OrderQueryParser extends BaseDataParser {

    public final OrderManager orderManager;

    public OrderQueryParser(OrderManager orderManager) {
        this.orderManager = orderManager;
    }

    @Override
    public LoadResult parseData(JSONObject jsonObject) throws JSONException {
        // getJSONArray throws JSONException when the key is absent or not an array, which leaves
        // this method before handleMissOrders runs.
        JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decode(new byte[]{}, 69));
        if (jsonArray != null) {
            this.orderManager.handleMissOrders(jsonArray.toString());
            // Returns null in place of a LoadResult; the orders have already gone to the manager.
            return null;
        }
        Logger.e(StringDecoder.decode(new byte[]{}, 242), StringDecoder2.decode(new byte[]{}, 137));
        return null;
    }
}
