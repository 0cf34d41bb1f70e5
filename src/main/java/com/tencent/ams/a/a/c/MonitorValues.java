/*
 * Builds fresh maps of values for monitoring URLs: a fixed set of device fields read from Build
 * and the app's package name, and a copy of a company's configured values.
 */
package com.tencent.ams.a.a.c;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/** The values the monitoring URLs can carry: the device's, and each company's own. */
public final class MonitorValues {
    private MonitorValues() {
    }

    public static Map<String, String> getDeviceValues(Context context) {
        Map<String, String> values = new HashMap<>();
        values.put("os", "0");
        values.put("osv", Build.VERSION.RELEASE);
        values.put("model", Build.MODEL);
        values.put("brand", Build.BRAND);
        values.put("pkg", context.getPackageName());
        return values;
    }

    public static Map<String, String> getCompanyValues(Context context, String company, Map<String, String> companyValues) {
        Map<String, String> values = new HashMap<>();
        // A null map gives an empty result; because the values are copied into a new HashMap,
        // callers can add to the result without changing the config's map.
        if (companyValues != null) {
            values.putAll(companyValues);
        }
        return values;
    }
}
