/*
 * Stand-in for the GDT ad SDK's public jar (outside code): the privacy switches that the media app sets.
 * Unset (null) means unknown.
 */
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private static Boolean agreeReadAndroidId;
    private static Boolean agreeReadDeviceId;
    private static boolean agreePrivacyStrategy = true;

    private GlobalSetting() {
    }

    public static Boolean getAgreeReadAndroidId() {
        return agreeReadAndroidId;
    }

    public static void setAgreeReadAndroidId(Boolean agree) {
        agreeReadAndroidId = agree;
    }

    public static Boolean getAgreeReadDeviceId() {
        return agreeReadDeviceId;
    }

    public static void setAgreeReadDeviceId(Boolean agree) {
        agreeReadDeviceId = agree;
    }

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }
}
