/*
 * Runs on the main thread to deliver one channel value to each waiting callback of a
 * ChannelInfoCache in list order, then empties the list.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.utils.Logger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class NotifyCallbacksTask implements Runnable {
    public final ChannelInfoCache owner;
    public final String channel;

    public NotifyCallbacksTask(ChannelInfoCache channelInfoCache, String str) {
        this.owner = channelInfoCache;
        this.channel = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        String str = this.channel;
        // A null channel, as from requestChannel with no channel, becomes an empty string; state 1
        // then overrides it with the cache's own channel.
        if (str == null) {
            str = "";
        }
        if (ChannelInfoCache.getState(this.owner) == 1) {
            str = ChannelInfoCache.channelOf(this.owner);
        }
        for (int i = 0; i < ChannelInfoCache.getCallbacks(this.owner).size(); i++) {
            ChannelInfoCache.getCallbacks(this.owner).get(i).onReadResult(str);
        }
        // Clearing means a later dispatch reaches only callbacks added afterwards.
        ChannelInfoCache.getCallbacks(this.owner).clear();
        Logger.info(StringDecoder2.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 209) + str);
    }
}
