package com.qq.e.comm.plugin.adcore;

/** The GDT ad types, each with its code in requests and reports. */
public enum AdType {
    SPLASH(1),
    BANNER(2),
    INTERSTITIAL(3),
    NATIVEUNIFIEDAD(4),
    EXPRESS2(5),
    UNIFIED_INTERSTITIAL(6),
    UNIFIED_INTERSTITIAL_FULLSCREEN(7),
    INTERSTITIAL3_FULL(8),
    REWARDVIDEOAD(9),
    REWARDVIDEOAD2(10);

    private final int code;

    AdType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getTypeId() {
        return code;
    }
}
