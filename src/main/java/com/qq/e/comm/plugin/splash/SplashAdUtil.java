package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.adcore.AdType;
import com.qq.e.comm.plugin.model.AdData;

/** Whether a splash load is switched on for its placement (setting {@link #SETTING}, on by default). */
public final class SplashAdUtil {
    public static final String SETTING = "splash_enabled";

    private SplashAdUtil() {
    }

    public static boolean isEnabled(AdData adData) {
        return adData != null && adData.getAdType() == AdType.SPLASH.getCode()
                && GDTADManager.getInstance().getSM().getIntegerForPlacement(SETTING, adData.getPlacementId(), 1) == 1;
    }
}
