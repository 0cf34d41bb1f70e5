/*
 * Adapts a network LoadCallback to a ChannelResultListener: a failed load, or a successful one
 * whose result is not a ChannelInfoResult, is reported as code -1 with a null channel; otherwise
 * the result's own code and channel are passed on.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.LoadCallback;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;

/** Hands the channel check's answer on: the server's code and channel, or -1 when the request failed. */
public class ChannelResponseHandler implements LoadCallback {
    public static final int CODE_FAILED = -1;

    private final ChannelInfoCache.ChannelResultListener listener;

    public ChannelResponseHandler(ChannelInfoCache.ChannelResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        listener.onChannelResult(CODE_FAILED, null);
    }

    @Override
    public void onDataLoadSucceeded(LoadResult result) {
        if (result instanceof ChannelInfoResult) {
            listener.onChannelResult(result.getCode(), ((ChannelInfoResult) result).getChannel());
        } else {
            // A result of another type carries no channel, so it is treated like a failure.
            listener.onChannelResult(CODE_FAILED, null);
        }
    }
}
