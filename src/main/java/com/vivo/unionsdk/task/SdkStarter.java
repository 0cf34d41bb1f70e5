/*
 * Holds the context, app id and config for a deferred SDK start. init must run first to store
 * them. start then marks the SDK as started, hands them to the strategy from SdkInitializer and
 * sends a report. resolveFlag lets that started state stand in for the caller's flag when
 * DeviceUtil reports disabled.
 */
package com.vivo.unionsdk.task;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceUtil;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class SdkStarter {


    private SdkStarter() {
    }

    public static class ConfigHolder {
        public static SdkStarter instance = new SdkStarter();
    }

    public static SdkStarter getInstance() {
        return ConfigHolder.instance;
    }

    private Context appContext;
    private String appId;
    private VivoConfigInfo configInfo;
    private boolean started = false;

    public void start() {
        // Set before initSdk is called, so resolveFlag sees true even if initialization throws.
        started = true;
        Logger.i(StringDecoder.decode(new byte[]{}, 179), StringDecoder2.decode(new byte[]{}, 30));
        SdkInitializer.getInstance().createStrategy().initSdk(appContext, appId, false, configInfo);
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 116));
        // getPackageName needs appContext from init; calling start before init leaves it null.
        ReportHelper.fillReport(map, appContext, 1, appContext.getPackageName(), null);
    }

    public void init(Context context, String appId, VivoConfigInfo configInfo) {
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.configInfo = configInfo;
    }

    public boolean resolveFlag(boolean initFlag) {
        // A true flag is returned unchanged. When the flag is false and DeviceUtil.isEnabled()
        // returns false, the result is started: false before start, true after.
        if (!DeviceUtil.isEnabled() && !initFlag) {
            initFlag = started;
        }
        return initFlag;
    }
}
