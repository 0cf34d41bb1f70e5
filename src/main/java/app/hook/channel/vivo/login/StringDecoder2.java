/*
 * Stores a supplied channel config in the shared ConfigHolder singleton.
 */
package app.hook.channel.vivo.login;

import com.razerdp.annotations.modules.ServiceImpl;

import app.hook.channel.vivo.model.ConfigHolder;
import app.hook.proxy.base.service.channel.ServiceCaller;
import app.hook.proxy.base.service.vivo.model.ChannelConfig;

@ServiceImpl
public class StringDecoder2 implements ServiceCaller {

    @Override
    public void apply(ChannelConfig config) {
        // A null config is ignored, leaving any previously stored config in place.
        if (config == null) return;
        ConfigHolder.obtain().setConfig(config);
    }
}
