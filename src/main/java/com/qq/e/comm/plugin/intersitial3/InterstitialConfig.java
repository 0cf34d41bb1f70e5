package com.qq.e.comm.plugin.intersitial3;

import com.qq.e.comm.managers.GDTADManager;

/** Whether the new interstitial is switched on for a placement (setting {@link #SETTING}, on by default). */
public final class InterstitialConfig {
    public static final String SETTING = "interstitial3_enabled";

    private InterstitialConfig() {
    }

    public static boolean isEnabled(String posId) {
        return GDTADManager.getInstance().getSM().getIntegerForPlacement(SETTING, posId, 1) == 1;
    }
}
