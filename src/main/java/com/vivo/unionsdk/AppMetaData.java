/*
 * Collects the app's activities, receivers, services and meta-data into maps keyed by component
 * class name, so a later add with the same name replaces the earlier entry. The getters hand out
 * the live maps and bundle, so callers see later additions. getProviders returns the receiver map,
 * and getServices and getDeclaredServices return the same service map.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityEntry;
import com.vivo.unionsdk.manifest.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/** The app's own components and meta-data as PackageScanner finds them, keyed by class name. */
public class AppMetaData {
    private final Map<String, ActivityEntry> activities = new HashMap<>();
    private final Map<String, ActivityEntry> receivers = new HashMap<>();
    private final Map<String, ComponentInfo> services = new HashMap<>();
    private final Bundle metaData = new Bundle();

    public void addActivity(ActivityEntry entry) {
        activities.put(entry.getName(), entry);
    }

    public void addReceiver(ComponentInfo info) {
        // A plain ComponentInfo is rewrapped as an ActivityEntry that keeps only its name.
        ActivityEntry entry = info instanceof ActivityEntry ? (ActivityEntry) info : new ActivityEntry(info.getName());
        receivers.put(entry.getName(), entry);
    }

    public void addService(ComponentInfo info) {
        services.put(info.getName(), info);
    }

    public void addMetaData(Bundle bundle) {
        // Merges into the one bundle; a key seen again takes the newer value.
        metaData.putAll(bundle);
    }

    public Map<String, ActivityEntry> getActivities() {
        return activities;
    }

    public Map<String, ActivityEntry> getProviders() {
        return receivers;
    }

    public Map<String, ComponentInfo> getServices() {
        return services;
    }

    public Map<String, ComponentInfo> getDeclaredServices() {
        return services;
    }

    public Bundle getMetaData() {
        return metaData;
    }
}
