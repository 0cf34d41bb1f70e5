/*
 * Holds one shared pair of flags that records whether and how the ad config finished loading, and
 * passes that outcome to a single listener.
 */
package app.analytics.plugin.ad.config;

/** Tells the ad-config listener that the config is ready (remote success or the local fallback). */
public class AdConfigManager {
    public interface OnLoadedListener {
        void onLoaded(boolean remoteSuccess, String error);
    }

    private static final AdConfigManager INSTANCE = new AdConfigManager();
    public boolean loaded;
    public boolean remoteSuccess;
    public OnLoadedListener listener;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public void setListener(OnLoadedListener listener) {
        this.listener = listener;
    }

    public void notifyLoaded(boolean remoteSuccess, String error) {
        // The flags are set before the callback, so the listener and later readers see the same
        // state; a listener set after this call is not called back and can read the fields
        // instead.
        this.loaded = true;
        this.remoteSuccess = remoteSuccess;
        if (listener != null) {
            listener.onLoaded(remoteSuccess, error);
        }
    }
}
