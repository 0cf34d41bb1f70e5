/*
 * Stand-in for the Pangle ad SDK's entry class (com.bytedance.sdk.openadsdk.TTAdSdk), which the app does not ship.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
