/*
 * Stateless static helpers that answer device, package, process and network questions for the SDK.
 * Some take a Context argument. isPad and isNetworkAvailable, and so isEnabled, instead read the
 * context stored by ContextHelper.init and answer false until it has been called. Failures from
 * the package manager, from reflection or from starting an activity are caught and turned into a
 * fallback value or a log line rather than thrown.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.List;

/** Device, package and process facts the SDK asks for. */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** Installed version code of a package, -1 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        // The guards run first, so a null argument gives the same -1 as an uninstalled package.
        if (context == null || packageName == null) {
            return -1;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 the version code is a long whose low 32 bits hold the classic
                // versionCode; the int cast keeps only those bits, so 0x200000005 becomes 5.
                return (int) info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public static String getAppVersion(Context context, String packageName) {
        // Any exception, including one from a null context or package name, yields null.
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** The system is new enough to run the game-center pages itself. */
    public static boolean isSystemSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Devices without access to hardware ids (Android 10 and later). */
    public static boolean isSpecialDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Background activity starts are blocked from Android 10 on, so the client is not launched first. */
    public static boolean isActivityLaunchSkipped() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The SDK may go on with the web flow on its own: a network is there. */
    public static boolean isEnabled() {
        return isNetworkAvailable();
    }

    /**
     * The trimmed text counts as true only for "true" in any letter case, so " TRUE " gives true
     * while "yes" or "1" give false; the default applies only to null or empty input.
     */
    public static boolean parseBoolean(String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return Boolean.parseBoolean(value.trim());
    }

    public static String getDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
            json.put("release", Build.VERSION.RELEASE);
            json.put("sdkInt", Build.VERSION.SDK_INT);
            // Without a context the JSON still holds model, brand, release and sdkInt, but no
            // screen size.
            if (context != null) {
                json.put("width", context.getResources().getDisplayMetrics().widthPixels);
                json.put("height", context.getResources().getDisplayMetrics().heightPixels);
            }
        } catch (Exception e) {
            // A failing put is logged, and the fields written so far are still returned.
            Logger.w(DeviceUtil.class.getSimpleName(), e.toString());
        }
        return json.toString();
    }

    public static void killProcess() {
        // Kills the current process by its own pid and then exits the VM, ending the whole app
        // rather than just one activity.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static String getProcessName(Context context) {
        // API 28 and later give the name directly; older systems search the running processes for
        // this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == Process.myPid()) {
                        return info.processName;
                    }
                }
            }
        }
        // The package name is used when no running-process entry matches; it is also the default
        // name of an app's main process.
        return context.getPackageName();
    }

    public static boolean isPad() {
        Context context = ContextHelper.getContext();
        if (context == null) {
            return false;
        }
        // 600dp is the usual tablet threshold: a phone at 360dp gives false, a tablet at 800dp
        // gives true.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isNetworkAvailable() {
        Context context = ContextHelper.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected network counts; one that is still connecting is reported as
        // unavailable.
        return info != null && info.isConnected();
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // The result is "none", "wifi", or the system's type name such as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getTypeName();
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A system property, read through android.os.SystemProperties. */
    public static String getDeviceProperty(Context context, String key) {
        try {
            // android.os.SystemProperties is a hidden class, so it is reached by reflection, and
            // its static get(key, default) is invoked with a null receiver.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        // Reads ANDROID_ID from secure settings; a null value is turned into the same result as a
        // null context.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static void openUrl(Activity activity, String url) {
        // A null activity or an empty URL is ignored before any intent is built.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // When no app can open the URL, startActivity throws; that exception is caught and
            // logged instead of crashing the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.e(DeviceUtil.class.getSimpleName(), e.toString());
        }
    }
}
