/*
 * Turns the order server's JSON reply to an order report into a LoadResult that carries only the
 * reply's code and message, and logs the code at debug level.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.Logger;

import org.json.JSONObject;

/** Reads the order server's answer to a completed-order report: its code and message. */
public class OrderReportParser extends BaseDataParser {
    public final OrderManager orderManager;

    public OrderReportParser(OrderManager orderManager) {
        this.orderManager = orderManager;
    }

    @Override
    public LoadResult parseData(JSONObject jsonObject) {
        LoadResult result = new LoadResult();
        // A missing or non-numeric code becomes -1, and a missing msg stays null.
        result.setCode(jsonObject.optInt("code", -1));
        result.setMsg(jsonObject.optString("msg", null));
        Logger.d("OrderReportParser", "report answer " + result.getCode());
        return result;
    }
}
