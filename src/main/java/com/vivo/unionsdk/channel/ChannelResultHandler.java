/*
 * Applies the server's channel result code to a ChannelInfoCache and then notifies its waiting
 * callbacks with the returned string.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.report.ReportHelper;

import guard.strings.strings.codec.codec.StringDecoder2;

public class ChannelResultHandler implements ChannelInfoCache.ChannelResultListener {
    public final ChannelInfoCache owner;

    public ChannelResultHandler(ChannelInfoCache channelInfoCache) {
        this.owner = channelInfoCache;
    }

    @Override // com.vivo.unionsdk.channel.ChannelInfoCache.ChannelResultListener
    public void onChannelResult(int i, String str) {
        // Code 0 sets state 2; code 1 sets state 1 and saves it for initialize to restore; any
        // other code, say 5, resets state to 0 and reports an event carrying "5". Callbacks are
        // notified in every case.
        if (i == 0) {
            ChannelInfoCache.setState(owner, 2);
        } else if (i != 1) {
            ChannelInfoCache.setState(owner, 0);
            ReportHelper.reportEvent(ChannelInfoCache.getContext(owner), StringDecoder2.decode(new byte[]{}, 137), new String[]{String.valueOf(i)});
        } else {
            ChannelInfoCache.setState(owner, 1);
            ChannelStore.getInstance(ChannelInfoCache.getContext(owner)).saveState(1);
        }
        ChannelInfoCache.notifyCallbacks(owner, str);
    }
}
