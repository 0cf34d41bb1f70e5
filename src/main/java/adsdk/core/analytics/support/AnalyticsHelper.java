package adsdk.core.analytics.support;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.analytics.report.tracking.ReportHelper;

/** Starts the Umeng SDK (the app's ReportHelper does it) and cleans event parameters before they are sent. */
public class AnalyticsHelper {
    public static void initSdk(Context context) {
        ReportHelper.initSdk(context);
    }

    /** A copy of the parameters without null keys or values; an empty map for none. */
    public static HashMap normalize(HashMap<String, String> params) {
        HashMap<String, Object> out = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    out.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return out;
    }
}
