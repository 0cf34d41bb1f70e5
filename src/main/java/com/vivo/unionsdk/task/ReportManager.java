/*
 * Sends a start-up report and then initializes the SDK, through one shared instance with mutable
 * settings. configure sets the enabled flag and the channel, setLevel sets the level, and report
 * reads them. With the privacy flag set, report sends a fixed report on channel 1. Otherwise it
 * reports the level on the configured channel and launches the SDK with that level. Both paths end
 * by calling SdkInitializer.init.
 */
package com.vivo.unionsdk.task;

import android.content.Context;

import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ReportManager {

    public static ReportManager getInstance() {
        return ReportHolder.instance;
    }

    private boolean enabled = true;
    private int level = 1;
    private int channel = 1;

    public boolean isEnabled() {
        return enabled;
    }

    public void setLevel(int level) {
        // The level changes only while enabled is false; enabled starts true and report sets it
        // true, so only a prior configure(false, ...) lets a new level through.
        if (enabled) {
            return;
        }
        this.level = level;
    }

    public void report(Context context) {
        enabled = true;
        Context appContext = context.getApplicationContext();
        if (SdkInitializer.getInstance().hasPrivacyFlag()) {
            HashMap<String, String> map = new HashMap<>();
            String timestamp = String.valueOf(System.currentTimeMillis());
            map.put(StringDecoder2.decode(new byte[]{}, 251), timestamp);
            map.put(StringDecoder2.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 211));
            map.put(StringDecoder2.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 37));
            // This branch uses channel 1 and ignores the level and channel fields.
            ReportHelper.fillReport(map, appContext, 1, appContext.getPackageName(), null);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, 215), StringDecoder2.decode(new byte[]{}, 72));
            String localString = String.valueOf(level);
            map.put(StringDecoder.decode(new byte[]{}, 171), localString);
            ReportHelper.fillReport(map, context, channel, context.getPackageName(), null);
            UnionSdkManager.getInstance().launchSdk(level);
        }
        Logger.i(StringDecoder2.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 63));
        SdkInitializer.getInstance().init(context);
    }

    public void configure(boolean enabled, int channel) {
        this.enabled = enabled;
        // Passing -1 keeps the current channel, which starts at 1.
        if (channel != -1) {
            this.channel = channel;
        }
    }

    public static class ReportHolder {
        public static final ReportManager instance = new ReportManager();
    }
}
