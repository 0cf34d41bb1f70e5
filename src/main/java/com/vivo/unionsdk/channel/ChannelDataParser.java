/*
 * Turns a JSON response object into a ChannelInfoResult by copying three fields into it: a channel
 * string, an integer code and a boolean flag, each read under a key produced by StringDecoder2.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.JsonUtil;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder2;

public final class ChannelDataParser extends BaseDataParser {
    @Override
    public LoadResult parseData(JSONObject jSONObject) {
        // The result is returned as the LoadResult for the request; the flag is unboxed with
        // booleanValue before it is stored.
        ChannelInfoResult channelInfoResult = new ChannelInfoResult();
        channelInfoResult.setChannel(JsonUtil.getString(jSONObject, StringDecoder2.decode(new byte[]{}, 143)));
        channelInfoResult.setCode(JsonUtil.getInt(jSONObject, StringDecoder2.decode(new byte[]{}, 195)));
        channelInfoResult.setFlag(JsonUtil.getBoolean(jSONObject, StringDecoder2.decode(new byte[]{}, 60)).booleanValue());
        return channelInfoResult;
    }
}
