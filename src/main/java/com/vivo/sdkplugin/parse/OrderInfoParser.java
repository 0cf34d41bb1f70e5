/*
 * Maps a response object to an OrderInfo by reading the order number, status, product name, price,
 * pay type, transaction number and extra info from one nested object. Each value is fetched
 * through JsonUtil under a decoded key. Unlike the parsers in the order package, it holds no
 * OrderManager and calls nothing else, so the returned object is its only output.
 */
package com.vivo.sdkplugin.parse;

import com.vivo.sdkplugin.model.OrderInfo;
import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.JsonUtil;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class OrderInfoParser extends BaseDataParser {

    @Override
    public LoadResult parseData(JSONObject jsonObject) {
        OrderInfo orderInfo = new OrderInfo();
        // When this lookup yields null, every setter is skipped and an OrderInfo with its unset
        // defaults is still returned, so this parser never returns null.
        JSONObject dataObject = JsonUtil.getJSONObject(jsonObject, StringDecoder.decode(new byte[]{}, 151));
        if (dataObject != null) {
            orderInfo.setOrderNo(JsonUtil.getString(dataObject, StringDecoder2.decode(new byte[]{}, 32)));
            orderInfo.setStatus(JsonUtil.getInt(dataObject, StringDecoder.decode(new byte[]{}, 97)));
            orderInfo.setProductName(JsonUtil.getString(dataObject, StringDecoder.decode(new byte[]{}, 253)));
            // Price, like status and pay type, is read as an int.
            orderInfo.setPrice(JsonUtil.getInt(dataObject, StringDecoder2.decode(new byte[]{}, 42)));
            orderInfo.setPayType(JsonUtil.getInt(dataObject, StringDecoder.decode(new byte[]{}, 136)));
            orderInfo.setTransNo(JsonUtil.getString(dataObject, StringDecoder2.decode(new byte[]{}, 23)));
            orderInfo.setExtInfo(JsonUtil.getString(dataObject, StringDecoder.decode(new byte[]{}, 58)));
        }
        return orderInfo;
    }
}
