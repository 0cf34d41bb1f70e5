/*
 * Sends a prioritized HTTP GET to a report URL. The URL comes either from a JSON field, for
 * configs whose type is not 1, or from an ad info object that declares itself reportable. Both
 * paths end in reportUrl.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.config.AdConfig;
import com.qq.e.comm.plugin.model.BaseAdInfo;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;

public class AdReporter {
    public static void reportFromJsonIfNeeded(AdConfig ad, JSONObject jsonObject) {
        if (ad == null || jsonObject == null || ad.getType() == 1) {
            return;
        }
        reportUrl(jsonObject.optString(StringDecoder.decode(new byte[] {}, 142)));
    }

    public static void reportAdInfo(BaseAdInfo ai) {
        if (ai == null || !ai.isReportable()) {
            return;
        }
        reportUrl(ai.getReportUrl());
    }

    private static void reportUrl(String url) {
        // A null or empty URL sends nothing, so a missing JSON field (optString then yields an
        // empty string) is silently ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpGetHelper.sendGetWithPriority(url, true);
    }
}
