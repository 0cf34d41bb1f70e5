/*
 * Collects the host app's package name, its version name, the SDK level and the device model into
 * a JSON object that get hands out. init builds a fresh object and only then swaps it into the
 * volatile field, so a reader sees either the old object or the complete new one. Before init has
 * run, get returns an empty object.
 */
package com.qq.e.comm.plugin.env;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** The environment the plug-in runs in: app package and version, OS and device. */
public final class EnvInfo {
    private static volatile JSONObject info = new JSONObject();

    private EnvInfo() {
    }

    public static void init(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("pkg", context.getPackageName());
            try {
                // If the package cannot be found, appVersion is left out while the other keys are
                // still written.
                json.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException ignored) {
                // the version stays out
            }
            json.put("os", Build.VERSION.SDK_INT);
            json.put("model", Build.MODEL);
        } catch (JSONException ignored) {
            // plain values
        }
        info = json;
    }

    public static JSONObject get() {
        return info;
    }
}
