/*
 * Static package helpers: one method builds a single string of user-installed package names,
 * another checks whether one package is installed, and a timestamp pair tracks the last check.
 * installCheckResult and installCheckPackage form a one-entry memo shared by every caller of
 * checkPackageInstalled. lastCheckTime is mirrored to AdConfigManager and read back from it while
 * still zero, and isCacheExpired compares it against a one-hour window.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdConfigManager;

import java.util.List;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AppPackageUtils {

    /**
     * -1 means nothing cached yet; otherwise 0 for not installed and 1 for installed.
     */
    private static int installCheckResult = -1;
    private static String installCheckPackage;
    /**
     * Zero means not set in this process.
     */
    private static long lastCheckTime = 0;

    public static String getUserAppPackages(Context context) {
        if (context == null || context.getPackageManager() == null) {
            return "";
        }

        PackageInfo packageInfo;
        StringBuilder pAll = new StringBuilder();
        try {
            // Any exception during the query is swallowed, returning whatever was built so far.
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            if (packages != null && packages.size() > 0) {
                int num = 0;
                // Stops after 300 counted user packages; system packages and empty names are
                // skipped and not counted.
                for (int i = 0; i < packages.size() && num < 300; i++) {
                    packageInfo = packages.get(i);
                    //通过flag判断是否为系统内置应用，如果是系统应用进行过滤
                    boolean isUserApp = packageInfo != null && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0;

                    if (isUserApp) {
                        if (!TextUtils.isEmpty(packageInfo.packageName)) {
                            num++;
                            // The prefix goes in once, before the first name.
                            if (0 == pAll.length()) {
                                pAll.append(StringDecoder.decode(new byte[]{33}, 90));
                            }
                            pAll.append(packageInfo.packageName).append(StringDecoder2.decode(new byte[]{}, 154));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        if (pAll.length() > 1) {
            // Each name is followed by a separator, so the last character is swapped for a closing
            // string; an empty builder is left unchanged and returns an empty string.
            pAll.replace(pAll.length() - 1, pAll.length(), StringDecoder2.decode(new byte[]{}, 241));
        }
        return pAll.toString();
    }

    public static boolean isSdkEnabled() {
        return AppConfigHolder.getInstance().isEnabled();

    }


    public static boolean isCacheExpired() {
        // 3600000 ms is one hour.
        return System.currentTimeMillis() - AppPackageUtils.getLastCheckTime() > 3600000;
    }

    public static int checkPackageInstalled(Context context, String pkgName) {

        // Only the most recent package is memoized and never expires, so a repeated query returns
        // the old result even if install state changed; empty or null names are cached as 0 too.
        if (installCheckResult != -1 && TextUtils.equals(pkgName, installCheckPackage)) {
            return installCheckResult;
        }
        installCheckPackage = pkgName;

        if (TextUtils.isEmpty(pkgName) || context == null) {
            installCheckResult = 0;
        } else {
            PackageInfo info = null;
            try {
                if (context.getPackageManager() != null) {
                    // A missing package makes getPackageInfo throw, which the catch turns into a
                    // null info and a result of 0.
                    info = context.getPackageManager().getPackageInfo(pkgName, 0);
                }
            } catch (Exception e) {
            }

            if (info == null) {
                installCheckResult = 0;
            } else {
                installCheckResult = 1;
            }
        }

        return installCheckResult;
    }

    public static void setLastCheckTime(long time) {
        // Keeps the in-memory value and AdConfigManager in step.
        lastCheckTime = time;
        AdConfigManager.getInstance().setLastCheckTime(time);
    }

    private static long getLastCheckTime() {
        // A zero value is read through to AdConfigManager instead.
        if (0 == lastCheckTime) {
            return AdConfigManager.getInstance().getLastCheckTime();
        }

        return lastCheckTime;
    }

}
