package app.analytics.plugin;

import java.util.HashMap;

/** Watches the counted ad events. */
public class AdMonitor {
    public interface Listener {
        void onAdEvent(String event, HashMap<String, String> params);
    }
}
