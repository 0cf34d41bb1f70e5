package adsdk.core.analytics.support;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import adsdk.core.base.util.tools.AdInfo;
import guard.strings.strings.codec.codec.StringDecoder2;

/** Starts the Umeng SDK and cleans event parameters before they are sent. */
public class AnalyticsHelper {
    public static void initSdk(Context context) {
        // the same meta-data key as UmengAnalytics.applicationOnCreate's pre-init
        String appKey = AdInfo.marketTypeConfig(context, StringDecoder2.decode(new byte[]{}, 154));
        UMConfigure.init(context, appKey, UMConfigure.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /** A copy of the parameters without null keys or values; an empty map for none. */
    public static HashMap normalize(HashMap<String, String> params) {
        HashMap<String, Object> out = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    out.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return out;
    }
}
