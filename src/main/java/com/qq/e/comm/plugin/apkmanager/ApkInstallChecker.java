/*
 * Asks the PackageManager for an app's PackageInfo to tell whether it is installed and, through
 * check, its version code. A null context, a null or empty package name and a package that is not
 * found all count as not installed.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/** Whether an app is installed, from the package manager. */
public class ApkInstallChecker {
    public static final ApkInstallChecker checker = new ApkInstallChecker();

    public static boolean isInstalled(Context context, String packageName) {
        return info(context, packageName) != null;
    }

    /** @return the installed version code, or -1 when the app is not there */
    public static long check(Context context, String packageName) {
        PackageInfo info = info(context, packageName);
        if (info == null) {
            return -1;
        }
        // From API 28 the long version code, which includes the major part, is read; older
        // releases only have the int versionCode.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    private static PackageInfo info(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
