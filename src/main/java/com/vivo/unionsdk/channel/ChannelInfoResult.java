package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.LoadResult;

/** The channel server's answer: the channel it knows for the app, a code and a flag. */
public class ChannelInfoResult extends LoadResult {
    private String channel;
    private boolean flag;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
