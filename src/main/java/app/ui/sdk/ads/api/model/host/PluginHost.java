package app.ui.sdk.ads.api.model.host;

import android.app.Activity;

/** The host the ad plugin is bound to: the Activity it shows in. */
public class PluginHost {
    private final Activity activity;

    public PluginHost(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
