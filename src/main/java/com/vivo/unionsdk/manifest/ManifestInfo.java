/*
 * Collects manifest requirements in nine ArrayLists. Each add method appends to exactly one list,
 * and each getter hands out that live list rather than a copy. Entries keep their insertion order,
 * and duplicates or nulls are kept as given.
 */
package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/** What the SDK's manifest template asks of the app, as ManifestParser reads it. */
public class ManifestInfo {
    private final ArrayList<ActivityEntry> activities = new ArrayList<>();
    private final ArrayList<ActivityEntry> excludedActivities = new ArrayList<>();
    private final ArrayList<ActivityEntry> excludedProviders = new ArrayList<>();
    private final ArrayList<ComponentInfo> excludedServices = new ArrayList<>();
    private final ArrayList<ComponentInfo> requiredServices = new ArrayList<>();
    private final ArrayList<MetaDataEntry> metaData = new ArrayList<>();
    private final ArrayList<String> firstResourceNames = new ArrayList<>();
    private final ArrayList<String> secondResourceNames = new ArrayList<>();
    private final ArrayList<String> thirdResourceNames = new ArrayList<>();

    public void addActivity(ActivityEntry entry) {
        activities.add(entry);
    }

    /**
     * Appends to the list returned by getExcludedActivities.
     */
    public void addDisabledActivity(ActivityEntry entry) {
        excludedActivities.add(entry);
    }

    /**
     * Appends to the list returned by getExcludedProviders, even though the entry is an
     * ActivityEntry.
     */
    public void addExtraActivity(ActivityEntry entry) {
        excludedProviders.add(entry);
    }

    /**
     * Appends to the list returned by getExcludedServices.
     */
    public void addComponent(ComponentInfo info) {
        excludedServices.add(info);
    }

    /**
     * Appends to the list returned by getRequiredServices.
     */
    public void addRegisteredComponent(ComponentInfo info) {
        requiredServices.add(info);
    }

    /**
     * Fits the MetaDataEntry list because ManifestItem extends MetaDataEntry.
     */
    public void addItem(ManifestItem item) {
        metaData.add(item);
    }

    /**
     * Goes to getFirstResourceNames.
     */
    public void addDeclaredName(String name) {
        firstResourceNames.add(name);
    }

    /**
     * Goes to getSecondResourceNames.
     */
    public void addRequiredName(String name) {
        secondResourceNames.add(name);
    }

    /**
     * Goes to getThirdResourceNames.
     */
    public void addUsedName(String name) {
        thirdResourceNames.add(name);
    }

    public ArrayList<ActivityEntry> getActivities() {
        return activities;
    }

    public ArrayList<ActivityEntry> getExcludedActivities() {
        return excludedActivities;
    }

    public ArrayList<ActivityEntry> getExcludedProviders() {
        return excludedProviders;
    }

    public ArrayList<ComponentInfo> getExcludedServices() {
        return excludedServices;
    }

    public ArrayList<ComponentInfo> getRequiredServices() {
        return requiredServices;
    }

    public ArrayList<MetaDataEntry> getMetaData() {
        return metaData;
    }

    public ArrayList<String> getFirstResourceNames() {
        return firstResourceNames;
    }

    public ArrayList<String> getSecondResourceNames() {
        return secondResourceNames;
    }

    public ArrayList<String> getThirdResourceNames() {
        return thirdResourceNames;
    }
}
