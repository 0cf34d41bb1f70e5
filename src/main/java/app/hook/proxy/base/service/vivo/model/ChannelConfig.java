package app.hook.proxy.base.service.vivo.model;

import android.content.Context;

/** The channel config handed to the channel hook: the app context, the union SDK's app id and its values. */
public class ChannelConfig {
    private final Context context;
    private final String appId;
    private final ConfigModel model;

    public ChannelConfig(Context context, String appId, ConfigModel model) {
        this.context = context;
        this.appId = appId;
        this.model = model;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public ConfigModel getModel() {
        return model;
    }
}
