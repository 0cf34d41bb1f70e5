/*
 * Builds the device description through DeviceUtil on first request and caches it in a singleton
 * bound to the application context, so later calls return the same string.
 */
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.utils.DeviceUtil;

/** The device description sent with the login jump, made once. */
public final class DeviceInfoHelper {

    private static DeviceInfoHelper instance;
    private final Context context;
    private String deviceInfo;

    private DeviceInfoHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceInfoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoHelper(context);
        }
        return instance;
    }

    /**
     * Synchronized so two first callers cannot both compute it; if DeviceUtil returns null the
     * next call tries again.
     */
    public synchronized String getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = DeviceUtil.getDeviceInfo(context);
        }
        return deviceInfo;
    }
}
