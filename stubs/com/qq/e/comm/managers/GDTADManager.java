/*
 * Stand-in for the GDT ad SDK's public jar (outside code): its manager, holding the app context, the
 * settings store, the device status and the plug-in's version. Starting it loads the saved settings,
 * then starts the plug-in the way the real SDK would (SdkInitializer.init).
 */
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.DeviceStatus;
import com.qq.e.comm.plugin.util.ReportPayloadBuilder;
import com.qq.e.comm.plugin.util.SdkInitializer;
import com.qq.e.comm.plugin.util.StartupLoader;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private volatile Context appContext;
    private volatile String appId;
    private final SM sm = new SM();
    private final PM pm = new PM();
    private DeviceStatus deviceStatus;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean initWith(Context context, String appId) {
        if (appContext != null) {
            return true;
        }
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.deviceStatus = new DeviceStatus(appContext);
        StartupLoader.prepare();
        StartupLoader.load();
        SdkInitializer.init();
        return true;
    }

    public boolean isInitialized() {
        return appContext != null;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getAppId() {
        return appId;
    }

    public SM getSM() {
        return sm;
    }

    public PM getPM() {
        return pm;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public String getBuyerId() {
        return ReportPayloadBuilder.buildSdkInfo();
    }

    public String getSDKInfo(String posId) {
        return ReportPayloadBuilder.buildReportPayload(posId);
    }

    public String getADActivityClazz() {
        return null;
    }

    public String getDownLoadClazz() {
        return null;
    }

    public String getLandscapeADActivityClazz() {
        return null;
    }

    public String getPortraitADActivityClazz() {
        return null;
    }

    public String getRewardvideoLandscapeADActivityClazz() {
        return null;
    }

    public String getRewardvideoPortraitADActivityClazz() {
        return null;
    }
}
