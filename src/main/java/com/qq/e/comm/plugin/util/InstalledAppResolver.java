/*
 * Builds a list of ids for apps installed on the device, from a config string read from the
 * manager's settings store. parseAppIdMap splits the config into pairs, each mapping an integer id
 * to a package name. joinInstalledIds keeps the ids whose package the install checker reports as
 * installed and joins them. The result is cached in two static fields keyed by the exact config
 * text, so an unchanged config skips the package checks.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.ApkInstallChecker;
import com.qq.e.comm.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder2;

public class InstalledAppResolver {
    /**
     * Config text that produced cachedResult, compared with equals on each call to decide whether
     * the cached ids are still valid.
     */
    private static volatile String cachedConfig;
    private static volatile String cachedResult;

    public static String getInstalledAppIds() {
        String ids = "";
        try {
            Context context = GDTADManager.getInstance().getAppContext();
            String installAppConfig = GDTADManager.getInstance().getSM().getString(StringDecoder2.decode(new byte[]{}, 58));
            if (!StringUtil.isEmpty(installAppConfig)) {
                // Only identical text is a hit; any change to the config, even reordering pairs,
                // recomputes the ids.
                if (cachedConfig != null && cachedConfig.equals(installAppConfig)) {
                    Logger.log(StringDecoder2.decode(new byte[]{}, 230), new Object[0]);
                    ids = cachedResult;
                } else if (context != null && !StringUtil.isEmpty(installAppConfig)) {
                    // Reached only with a non-null context; without one the method returns an
                    // empty string and leaves the cache as it was.
                    String result = cachedResult = joinInstalledIds(context, parseAppIdMap(installAppConfig.split(StringDecoder2.decode(new byte[]{}, 173))));
                    cachedConfig = installAppConfig;
                    ids = result;
                }
            }
        } catch (Throwable th) {
        }
        // Any throwable, including one from the settings lookup or an install check, is swallowed
        // and yields the empty string.
        return ids;
    }

    private static String joinInstalledIds(Context context, Map<Integer, String> appIdMap) {
        StringBuilder builder = new StringBuilder();
        // Ids come out in HashMap iteration order, which need not follow their order in the
        // config.
        for (Map.Entry<Integer, String> entry : appIdMap.entrySet()) {
            if (ApkInstallChecker.checker.isInstalled(context, entry.getValue())) {
                builder.append(StringDecoder2.decode(new byte[]{}, 195));
                builder.append(entry.getKey());
            }
        }
        // A separator is written before every kept key, so dropping the first character removes
        // the leading one; with no installed apps the result is empty.
        return builder.length() > 1 ? builder.substring(1) : "";
    }

    /**
     * Pairs that do not split into exactly two parts, or whose key is not an integer, are skipped;
     * a repeated id keeps the package from its last pair.
     */
    @SuppressLint({"UseSparseArrays"})
    private static Map<Integer, String> parseAppIdMap(String[] pairs) {
        Map<Integer, String> applist = new HashMap<>();
        for (String pair : pairs) {
            if (!StringUtil.isEmpty(pair)) {
                String[] parts = pair.split(StringDecoder2.decode(new byte[]{}, 232));
                if (parts.length == 2) {
                    try {
                        applist.put(Integer.parseInt(parts[0]), parts[1]);
                    } catch (Throwable th) {
                    }
                }
            }
        }
        return applist;
    }
}
