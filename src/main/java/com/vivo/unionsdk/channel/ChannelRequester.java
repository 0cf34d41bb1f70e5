/*
 * Asks the server for channel info by sending the channel and the package name under two decoded
 * keys; the reply is parsed by ChannelDataParser and passed to the listener through
 * ChannelResponseHandler.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.HttpRequest;

import java.util.HashMap;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ChannelRequester {
    public static void requestChannelInfo(String str, String str2, ChannelInfoCache.ChannelResultListener channelResultListener) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder2.decode(new byte[]{}, 19), str2);
        hashMap.put(StringDecoder.decode(new byte[]{}, 200), str);
        HttpRequest.request(StringDecoder.decode(new byte[]{}, 197), hashMap, new ChannelResponseHandler(channelResultListener), new ChannelDataParser());
    }
}
