/*
 * Stand-in for the channel-reader library's network lookup, which asks the SDK maker's channel server (a host
 * not rebuilt here): the server is not there, so the lookup finds no channel and says so with null.
 */
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public final class NetChannelReader {

    private NetChannelReader() {
    }

    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        if (callback != null) {
            callback.onReadResult(null);
        }
    }
}
