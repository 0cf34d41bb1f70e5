package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.adcore.JumpResult;
import com.qq.e.comm.plugin.report.EventReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AppInstallReporter {

    private static final String logTag = StringDecoder.decode(new byte[0], 56);

    private static final Map<String, Long> installTimes = new HashMap<>();

    public static long getFirstInstallTime(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        long firstInstallTime = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return firstInstallTime;
    }

    public static JSONObject getInstallTimesJson() {
        return new JSONObject(installTimes);
    }

    public static void reportInstalledApps(final Context context) {
        String packages = GDTADManager.getInstance().getSM()
                .getString(StringDecoder2.decode(new byte[0], 58),
                        StringDecoder2.decode(new byte[0], 188));
        try {
            JSONObject pkgs = new JSONObject(packages);
            Iterator<String> iterator = pkgs.keys();
            Stack<Pair<String, Long>> pending = new Stack<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String pkg = pkgs.optString(key);
                long firstInstallTime = getFirstInstallTime(context, pkg);
                Logger.logFormatted(logTag, StringDecoder.decode(new byte[0], 31),
                        new Object[]{key, pkg, firstInstallTime});
                installTimes.put(key, firstInstallTime);
                pending.push(new Pair<String, Long>(pkg, firstInstallTime));
            }
            scheduleInstallReports(context, pending);
        } catch (JSONException e) {
            Logger.logWithThrowable(logTag, StringDecoder2.decode(new byte[0], 18), e);
        }
    }

    public static void reportAppInstallEvent(Context context, String packageName, long installTime,
            JumpResult result, String dcpData) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[0], 130),
                    StringDecoder2.decode(new byte[0], 151));
            params.put(StringDecoder.decode(new byte[0], 90),
                    DeviceIdType.IMEI.read(context));
            params.put(StringDecoder2.decode(new byte[0], 12), packageName);
            params.put(StringDecoder.decode(new byte[0], 114),
                    "" + System.currentTimeMillis());
            params.put(StringDecoder.decode(new byte[0], 252), "" + installTime);
            String installedStatus = installTime > 0L
                    ? StringDecoder2.decode(new byte[0], 211)
                    : StringDecoder2.decode(new byte[0], 253);
            params.put(StringDecoder2.decode(new byte[0], 219), installedStatus);
            EventReporter.report(1006, params, result, dcpData);
        } catch (JSONException e) {
            Logger.logWithThrowable(logTag, StringDecoder.decode(new byte[0], 66), e);
        }
    }

    public static void reportAppInstallTime(Context context, String packageName,
            JumpResult result, String dcpData) {
        reportAppInstallEvent(context, packageName, getFirstInstallTime(context, packageName),
                result, dcpData);
    }

    private static void scheduleInstallReports(final Context context,
            final Stack<Pair<String, Long>> pending) {
        if (pending == null || pending.empty()) {
            return;
        }
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (pending.empty()) {
                    executor.shutdown();
                } else {
                    Pair<String, Long> pair = pending.pop();
                    String pkg = pair.first;
                    long installTime = pair.second;
                    reportAppInstallEvent(context, pkg, installTime, null, null);
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }
}
