package app.hook.proxy.base.service.channel;

import app.hook.proxy.base.service.vivo.model.ChannelConfig;

/** The channel-hook service contract: the start hands it the channel config. */
public interface ServiceCaller {
    void apply(ChannelConfig config);
}
