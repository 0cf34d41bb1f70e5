package com.inobou;

import com.an.analytics.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

import ad.sdk.common.common.core.AppContextHolder;

/** The game's event sink: hands each event to the app's analytics. */
public class etrgon {
    public static void trackEvent(String event, Map<String, String> params) {
        AnalyticsManager.getInstance().event(AppContextHolder.getInstance().getApplication(), event,
                params != null ? new HashMap<>(params) : new HashMap<String, String>());
    }
}
