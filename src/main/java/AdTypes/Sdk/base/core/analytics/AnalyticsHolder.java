package AdTypes.Sdk.base.core.analytics;

import android.app.Application;

import java.util.HashMap;

import AdTypes.Sdk.base.core.util.EventRecorder;

/** Where the ad report saves its config and image events: the event recorder, unless unset. */
public class AnalyticsHolder {
    public static Saver defaultPrefsName = new Saver();

    public static class Saver {
        public void save(Application application, String event, HashMap<String, String> values) {
            EventRecorder.save(application, event, values);
        }
    }
}
