/*
 * Stand-in for the Kuaishou ad SDK's entry class (com.kwad.sdk.api.KsAdSDK), which the app does not ship.
 * Only the members the ad SDK's code calls: its version and its load manager.
 */
package com.kwad.sdk.api;

public final class KsAdSDK {
    private static final String SDK_VERSION = "0.0.0-standin";
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
