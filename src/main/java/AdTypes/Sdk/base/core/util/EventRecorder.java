package AdTypes.Sdk.base.core.util;

import android.content.Context;

import com.an.analytics.AnalyticsManager;

import java.util.HashMap;

/** Records an ad event with its values through the app's analytics. */
public class EventRecorder {
    public static void save(Context context, String event, HashMap<String, String> values) {
        AnalyticsManager.getInstance().event(context, event, values);
    }
}
