/*
 * Keeps one process-wide channel config; storing one with a context also starts VivoSdk with that
 * context and the config's app id.
 */
package app.hook.channel.vivo.model;

import app.hook.channel.vivo.sdk.VivoSdk;
import app.hook.proxy.base.service.vivo.model.ChannelConfig;

/** Holds the channel config; setting it initialises the union SDK once. */
public class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();
    private ChannelConfig config;

    public static ConfigHolder obtain() {
        return INSTANCE;
    }

    public void setConfig(ChannelConfig config) {
        this.config = config;
        // A config without a context is stored but starts nothing; a null config throws here.
        if (config.getContext() != null) {
            VivoSdk.getSdk().init(config.getContext(), config.getAppId());
        }
    }

    public ChannelConfig getConfig() {
        return config;
    }
}
