/*
 * Sends analytics events to Umeng, each carrying device values and timing figures. initSdk must
 * run first: it sets up the SDK and records the start time that buildPayload measures from.
 * onImageLoaded, getImageUrl and leftListener each build a payload through buildPayload, which
 * starts from buildBaseParams. They then hand it to getConfigValue, which merges it once more
 * through buildEventParams before the event is sent.
 */
package app.analytics.report.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.device.info.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.analytics.core.core.common.ContextProvider;
import app.analytics.core.core.common.LaunchTimer;
import app.analytics.core.common.config.LogHelper;
import app.analytics.core.common.config.ConfigReader;
import guard.strings.strings.codec.codec.StringDecoder;

/**
 * Reports analytics events through Umeng, adding common parameters to each event.
 */
public class ReportHelper {

    public static final String REPORT_KEY = StringDecoder.decode(new byte[]{}, 251);

    private static String cachedEventValue = "";
    /**
     * Set once by initSdk and used by buildPayload as the start point for elapsed milliseconds.
     */
    private static long initTimeMillis;
    /**
     * Stops initSdk from running its setup more than once.
     */
    private static boolean initialized;

    /**
     * Optional and extra device values are added only when non-empty, and the caller's entries go
     * in last, so they override device keys with the same name.
     */
    public static HashMap<String, Object> buildEventParams(Map<String, Object> map) {
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(new byte[]{}, 212), DeviceInfo.getPrimaryValue());
        if (!TextUtils.isEmpty(DeviceInfo.getOptionalValue())) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 86), DeviceInfo.getOptionalValue());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getExtraValue())) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 25), DeviceInfo.getExtraValue());
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 11), DeviceInfo.getSecondaryValue());
        if (map != null) {
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                hashMap.put(key, map.get(key));
            }
        }
        return hashMap;
    }

    /**
     * Passes 0, so the payload holds the seconds since launch; caller entries are put in after it
     * and can replace the generated ones.
     */
    public static void getImageUrl(String str, Map<String, Object> map) {
        HashMap<String, Object> payload = buildPayload(str, 0);
        if (map != null) {
            payload.putAll(map);
        }
        getConfigValue(str, payload);
    }

    /**
     * With no context the event is dropped without notice; a null payload sends the bare event,
     * and any other payload is merged again with device values before sending.
     */
    public static void getConfigValue(String str, Map<String, Object> payload) {
        Log.i(StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 155) + str + StringDecoder.decode(new byte[]{}, 82) + payload);
        Context context = ContextProvider.getInstance().getContext();
        if (context != null) {
            if (payload != null)
                MobclickAgent.onEventObject(context, str, buildEventParams(payload));
            else
                MobclickAgent.onEvent(context, str);
        }
    }

    /**
     * A nonzero i is reported as given, while 0 falls back to the seconds since launch.
     */
    public static void onImageLoaded(String type, int i) {
        Log.i( app.core.core.common.common.TextDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 2) + type);
        getConfigValue(type, buildPayload(type, i));
    }

    private static HashMap<String, Object> buildPayload(String str, int i) {
        HashMap<String, Object> hashMap = buildBaseParams(null);
        // Negative results, such as after the clock is set back, are clamped to 0 below.
        int currentTimeMillis = (int) (System.currentTimeMillis() - initTimeMillis);
        if (currentTimeMillis < 0) {
            currentTimeMillis = 0;
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 173), Integer.valueOf(currentTimeMillis));
        // Without a given value, use the seconds elapsed since launch
        if (i == 0) {
            // Example: launch 12,500 ms ago gives 12500 / 1000 = 12.
            i = ((int) (System.currentTimeMillis() - LaunchTimer.getLaunchTime())) / 1000;
        }
        // Values above 40 are reported as 40
        if (i > 40) {
            // Example: i = 55 stores 40 and "40" plus one marker entry, while i = 7 takes the else
            // branch and stores 7 and "7"; the keys in each branch come from separate decoder
            // inputs.
            hashMap.put(app.core.core.common.common.TextDecoder.decode(new byte[]{}, 57), 40);
            hashMap.put(StringDecoder.decode(new byte[]{}, 47), "" + 40);
            hashMap.put(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 83));
        } else {
            hashMap.put(StringDecoder.decode(new byte[]{}, 55), Integer.valueOf(i));
            hashMap.put(StringDecoder.decode(new byte[]{}, 62), "" + i);
        }
        return hashMap;
    }

    /**
     * Works like buildEventParams, but takes String values and decodes its keys from different
     * inputs.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> map) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(new byte[]{}, 76), DeviceInfo.getPrimaryValue());
        if (!TextUtils.isEmpty(DeviceInfo.getOptionalValue())) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 214), DeviceInfo.getOptionalValue());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getExtraValue())) {
            hashMap.put(app.core.core.common.common.TextDecoder.decode(new byte[]{}, 88), DeviceInfo.getExtraValue());
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 88), DeviceInfo.getSecondaryValue());
        if (map != null) {
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                hashMap.put(key, map.get(key));
            }
        }
        return hashMap;
    }

    public static void initSdk(Context context) {
        if (initialized) {
            return;
        }
        // The flag is set before any SDK call, so if a later step throws, the setup is not tried
        // again.
        initialized = true;
        initTimeMillis = System.currentTimeMillis();
        UMGameAgent.init(context);
        String appKey = ConfigReader.getString(context,
                app.core.core.common.common.TextDecoder.decode(new byte[]{}, 65));
        String pushSecret = ConfigReader.getString(context,
                app.core.core.common.common.TextDecoder.decode(new byte[]{}, 87));
        String channel = DeviceInfo.getChannel();
        LogHelper.log(app.core.core.common.common.TextDecoder.decode(new byte[]{}, 1), app.core.core.common.common.TextDecoder.decode(new byte[]{}, 75) + channel);
        // Device type 1 is Umeng's phone type; the app key and push secret come from ConfigReader,
        // and the channel comes from DeviceInfo.
        UMConfigure.init(context, appKey, channel, 1, pushSecret);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        // Manual mode means page views are recorded only where pages are reported by hand.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    public static void leftListener(String str) {
        // Only the event matching this decoded name refreshes cachedEventValue, before the usual
        // launch-timed payload is sent.
        if (app.core.core.common.common.TextDecoder.decode(new byte[]{}, 138).equals(str)) {
            cachedEventValue = DeviceInfo.getEventValue();
        }
        getConfigValue(str, buildPayload(str, 0));
    }
}
