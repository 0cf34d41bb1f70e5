/*
 * Finds the package of the app an ad promotes, and checks whether that app is installed.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.AdSdkManager;

/** Tells which app an ad promotes and whether that app is installed on the device. */
public class AdPackageResolver {

    /**
     * Prefers the package name in the report info and falls back to AdDataUtil. A null ad or a
     * null fallback gives "", so the result is never null.
     */
    public static String resolvePackage(AdItem adItem) {
        if (adItem == null) {
            return "";
        }
        AdInfo reportInfo = adItem.getReportInfo();
        if (reportInfo != null && !TextUtils.isEmpty(reportInfo.getPackageName())) {
            return reportInfo.getPackageName();
        }
        String pkg = AdDataUtil.getAppPackage(adItem);
        return pkg == null ? "" : pkg;
    }

    public static boolean isInstalled(AdItem adItem) {
        String pkg = resolvePackage(adItem);
        // An empty package counts as not installed, and the lookup uses the SDK manager's context.
        return !TextUtils.isEmpty(pkg) && AdJumpUtils.isPackageInstalled(AdSdkManager.getInstance().getContext(), pkg);
    }
}
