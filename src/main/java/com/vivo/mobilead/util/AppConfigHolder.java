package com.vivo.mobilead.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import com.vivo.mobilead.manager.AdSdkManager;

/**
 * The host app's SDK settings (switches, channel, variant) and the app and device values that requests carry.
 * The SDK's init hands the settings in; the ids are read from DeviceInfoManager.
 */
public class AppConfigHolder {
    private static final String PREFS = "vivo_ad_app_config";
    private static final String KEY_START_COUNT = "start_count";

    private static volatile AppConfigHolder instance;

    private volatile boolean enabled = true;
    private volatile boolean storageAllowed = true;
    private volatile String channel = "";
    private volatile int variant;
    private volatile int startCount;

    public static AppConfigHolder getInstance() {
        if (instance == null) {
            synchronized (AppConfigHolder.class) {
                if (instance == null) {
                    instance = new AppConfigHolder();
                }
            }
        }
        return instance;
    }

    /** Counts this start of the app; called once by the SDK's init. */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        startCount = prefs.getInt(KEY_START_COUNT, 0) + 1;
        prefs.edit().putInt(KEY_START_COUNT, startCount).apply();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStorageAllowed(boolean storageAllowed) {
        this.storageAllowed = storageAllowed;
    }

    public void setChannel(String channel) {
        this.channel = channel == null ? "" : channel;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    /** Whether the host lets the SDK read installed apps and system values. */
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isStorageAllowed() {
        return storageAllowed;
    }

    public String getChannel() {
        return channel;
    }

    public int getVariant() {
        return variant;
    }

    public int getStartCount() {
        return startCount;
    }

    public String getAppVersion() {
        return DeviceInfo.getVersionName();
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getSdkVersionName() {
        return String.valueOf(5987);
    }

    public long getBootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    private DeviceInfoManager devices() {
        DeviceInfoManager manager = DeviceInfoManager.getDefault();
        Context context = AdSdkManager.getInstance().getContext();
        if (context != null) {
            manager.setContext(context);
        }
        return manager;
    }

    public String getOaid() {
        return devices().getOaid();
    }

    public String getDeviceId() {
        return devices().getOaid();
    }

    public String getUdid() {
        return devices().getDeviceIds();
    }

    public String getImei() {
        return devices().getImei();
    }

    public String getAdId() {
        return devices().getAndroidId();
    }

    /** The media's app id the SDK was started with. */
    public String getAppId() {
        String appId = AdSdkManager.getInstance().getAppId();
        return appId == null ? "" : appId;
    }

    /** The user agent the SDK's own requests send. */
    public String getHeaderValue() {
        Context context = AdSdkManager.getInstance().getContext();
        return context == null ? "" : com.vivo.ad.agent.UserAgentProvider.getUserAgent(context);
    }
}
