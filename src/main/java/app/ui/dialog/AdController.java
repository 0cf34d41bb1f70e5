package app.ui.dialog;

import android.app.Activity;
import android.widget.Toast;

import app.ui.sdk.ads.api.model.SecondaryInput;
import app.ui.sdk.ads.api.model.host.PluginHost;

/** Holds the plugin host and the ad status; shows the plugin's messages on the host. */
public class AdController {
    private static final AdController HOLDER = new AdController();

    public int value;
    private PluginHost host;
    private Object statusRef;

    public static AdController getHolder() {
        return HOLDER;
    }

    public void onImageLoaded(PluginHost host) {
        this.host = host;
    }

    public PluginHost getHost() {
        return host;
    }

    /** Shows the message (extraData, else extraStatic) as a toast on the host Activity. */
    public void showToast(String extraStatic, String extraData, SecondaryInput args) {
        final Activity activity = host == null ? null : host.getActivity();
        if (activity == null) return;
        final String text = extraData != null && !extraData.isEmpty() ? extraData : extraStatic;
        if (text == null || text.isEmpty()) return;
        activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_SHORT).show());
    }

    public void setStatus(int status, Object ref) {
        this.value = status;
        this.statusRef = ref;
    }

    public Object getStatusRef() {
        return statusRef;
    }
}
