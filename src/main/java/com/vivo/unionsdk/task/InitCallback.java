/*
 * Once the config loader finishes, it reads the stored string under configKey and records in
 * ChannelStore whether that string contains a decoded constant or the current channel name.
 * SdkInitializer creates these callbacks through queryConfig.
 */
package com.vivo.unionsdk.task;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.config.ConfigLoader;
import com.vivo.unionsdk.utils.ChannelUtils;

import guard.strings.strings.codec.codec.StringDecoder;

public class InitCallback implements ConfigLoader.LoadedCallback {

    public final SdkInitializer sdkInitializer;
    public final String configKey;
    public final Context context;

    public InitCallback(SdkInitializer sdkInitializer, String configKey, Context context) {
        this.sdkInitializer = sdkInitializer;
        this.configKey = configKey;
        this.context = context;
    }

    @Override
    public void onLoaded() {
        String channelString = ConfigLoader.getInstance().getPref(configKey, "");
        boolean contains = false;
        // An empty or missing stored value leaves contains false, so the store still gets a false
        // entry rather than no save at all.
        if (!TextUtils.isEmpty(channelString)) {
            contains = channelString.contains(StringDecoder.decode(new byte[]{}, 215)) || channelString.contains(ChannelUtils.getChannelName());
        }
        ChannelStore.getInstance(context).save(configKey, contains);
    }
}
