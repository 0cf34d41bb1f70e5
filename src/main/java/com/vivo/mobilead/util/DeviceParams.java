/*
 * A process-wide instance is built from the first context passed in, and later contexts are
 * ignored. Screen size, density, brand, orientation, memory and locale are read directly from the
 * platform, while the Android id, network type, MAC and operator come from the shared default
 * DeviceInfoManager, pointed at this instance's context before each use.
 */
package com.vivo.mobilead.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Locale;

/** The device values an ad request carries: screen, density, ids, network, brand, memory, locale. */
public class DeviceParams {
    private static volatile DeviceParams instance;
    private final Context context;

    private DeviceParams(Context context) {
        // The application context is kept when there is one, so the singleton does not hold an
        // activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Double-checked locking on the volatile field; the context matters only on the first call,
     * which must pass a non-null one or the constructor throws.
     */
    public static DeviceParams getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceParams.class) {
                if (instance == null) {
                    instance = new DeviceParams(context);
                }
            }
        }
        return instance;
    }

    private DeviceInfoManager devices() {
        DeviceInfoManager manager = DeviceInfoManager.getDefault();
        // The default manager is shared, and AppConfigHolder also sets its context, so it is reset
        // here on every call.
        manager.setContext(context);
        return manager;
    }

    public int getScreenWidth() {
        // This is the width in the current orientation, so width and height swap when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getDensityDpi() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.densityDpi;
    }

    public String getAndroidId() {
        return devices().getAndroidId();
    }

    public int getNetworkType() {
        return devices().getNetworkType();
    }

    public String getMacAddress() {
        return devices().getMac();
    }

    public String getOperator() {
        return devices().getOperator();
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public int getOrientation() {
        return DensityUtils.getOrientation(context);
    }

    /** Total memory in bytes. */
    public long getRamSize() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 0 when the activity manager service is unavailable.
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    public String getLocale() {
        // Language and country joined by an underscore, for example zh_CN.
        return Locale.getDefault().toString();
    }

    /** 1 when the user turned off ad personalisation ("limit ad tracking"), else 0. */
    public int getLimitAdTracking() {
        try {
            // A missing setting counts as 0, any value other than 1 also gives 0, and a failed
            // read returns 0.
            return Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) == 1 ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
