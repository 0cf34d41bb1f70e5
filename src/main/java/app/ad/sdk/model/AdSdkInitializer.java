package app.ad.sdk.model;

import android.content.Context;

/** The ad SDK's init handle: the context and app id it starts with. */
public class AdSdkInitializer {
    private final Context context;
    private final String appId;

    public AdSdkInitializer(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }
}
