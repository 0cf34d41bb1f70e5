/*
 * Stand-in for the Umeng common SDK's UMConfigure (the Umeng SDK and its servers are a host). It keeps
 * what the app hands over, and records every call of the Umeng stand-ins in calls(), in place of
 * sending them to the analytics server.
 */
package com.umeng.commonsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UMConfigure {
    private static final List<List<Object>> CALLS = Collections.synchronizedList(new ArrayList<>());
    private static boolean initialized;

    public static void record(String name, Object... args) {
        List<Object> call = new ArrayList<>();
        call.add(name);
        call.addAll(Arrays.asList(args));
        CALLS.add(call);
    }

    /** Each recorded call: its name first, then its arguments. */
    public static List<List<Object>> calls() {
        return CALLS;
    }

    public static void preInit(Context context, String key, String channelName) {
        record("preInit", key, channelName);
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        initialized = true;
        record("init", key, channelName, deviceType, pushSecret);
    }

    public static boolean isInit() {
        return initialized;
    }

    public static void setLogEnabled(boolean enabled) {
        record("setLogEnabled", enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        record("setProcessEvent", enabled);
    }
}
