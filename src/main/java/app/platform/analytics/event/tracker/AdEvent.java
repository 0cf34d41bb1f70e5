/*
 * Collects analytics events in one shared instance. Each event is built from the common
 * parameters, the call's own properties and the current account and custom values, then queued
 * until a caller drains it. Tracking takes effect only after init, or onCreate following
 * attachBaseContext, marks the tracker started; earlier events are dropped.
 */
package app.platform.analytics.event.tracker;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The event tracker behind com.talmetec.AnalyticsSdk: keeps the common and custom parameters and the
 * account, and queues each tracked event with them for the analytics host to take.
 */
public class AdEvent {
    private static final AdEvent INSTANCE = new AdEvent();

    private Application application;
    private Activity currentActivity;
    private boolean started;
    private String accountId;
    private String customParameter;
    private final HashMap<String, Object> commonParameters = new HashMap<>();
    private final List<Map<String, Object>> queue = new ArrayList<>();
    /**
     * Event names run parallel to queue, index for index; both are appended and cleared together
     * under the instance lock.
     */
    private final List<String> names = new ArrayList<>();

    public static AdEvent call() {
        return INSTANCE;
    }

    public void attachBaseContext(Application app) {
        this.application = app;
    }

    public void onCreate() {
        // Started only if attachBaseContext already supplied a non-null application.
        started = application != null;
    }

    public void init() {
        started = true;
    }

    public void onActivityCreated() {
    }

    public void onResume(Activity activity) {
        currentActivity = activity;
    }

    public void onPause(Activity activity) {
        // Clears only when the pausing activity is the recorded one, so a newer activity that
        // resumed first is kept.
        if (currentActivity == activity) currentActivity = null;
    }

    public void onDestroy() {
        currentActivity = null;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public synchronized void trackCommonParameter(Map<String, Object> properties) {
        if (properties != null) commonParameters.putAll(properties);
    }

    public void trackCustomParameter(String id) {
        this.customParameter = id;
    }

    /** state: 0 start, 1 finish, -1 fail. */
    public void trackLevel(int state, String level, String score) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("level", level);
        properties.put("state", state);
        properties.put("score", score);
        trackEvent("level", properties);
    }

    public synchronized void trackEvent(String eventName, Map<String, Object> properties) {
        if (!started) return;
        // Later puts replace earlier keys: call properties beat common parameters, and account_id
        // and custom beat both; e.g. common {"level":"a"} with trackLevel(0,"3","10") stores level
        // "3".
        HashMap<String, Object> event = new HashMap<>(commonParameters);
        if (properties != null) event.putAll(properties);
        if (accountId != null) event.put("account_id", accountId);
        if (customParameter != null) event.put("custom", customParameter);
        names.add(eventName);
        queue.add(event);
    }

    /** Takes the queued events (names and properties, in order). */
    public synchronized List<Map<String, Object>> drain(List<String> eventNames) {
        // The copy keeps the returned events intact after the clear below.
        List<Map<String, Object>> taken = new ArrayList<>(queue);
        if (eventNames != null) eventNames.addAll(names);
        queue.clear();
        names.clear();
        return taken;
    }
}
