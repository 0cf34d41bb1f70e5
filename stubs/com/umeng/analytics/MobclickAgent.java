/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (the Umeng SDK and its servers are a host):
 * each call is recorded through UMConfigure.record in place of being sent.
 */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.List;
import java.util.Map;

/**
 * Each method only appends a record to UMConfigure's call list. The Context is kept for onResume,
 * onPause and onKillProcess, but left out of the record for onEvent, onEventObject, onEventValue
 * and setFirstLaunchEvent.
 */
public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        UMConfigure.record("setPageCollectionMode", mode);
    }

    public static void onResume(Context context) {
        UMConfigure.record("onResume", context);
    }

    public static void onPause(Context context) {
        UMConfigure.record("onPause", context);
    }

    public static void onKillProcess(Context context) {
        UMConfigure.record("onKillProcess", context);
    }

    public static void onEvent(Context context, String eventId) {
        UMConfigure.record("onEvent", eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        UMConfigure.record("onEventObject", eventId, params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        UMConfigure.record("onEventValue", eventId, params, value);
    }

    public static void onPageStart(String page) {
        UMConfigure.record("onPageStart", page);
    }

    public static void onPageEnd(String page) {
        UMConfigure.record("onPageEnd", page);
    }

    public static void onProfileSignIn(String id) {
        UMConfigure.record("onProfileSignIn", id);
    }

    public static void onProfileSignIn(String provider, String id) {
        UMConfigure.record("onProfileSignIn", provider, id);
    }

    public static void onProfileSignOff() {
        UMConfigure.record("onProfileSignOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        UMConfigure.record("setFirstLaunchEvent", events);
    }
}
