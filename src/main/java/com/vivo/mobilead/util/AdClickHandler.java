package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

/** Carries out a click that an ad's web page asked for. Results: 1 done, 2 fell back, -1 not done. */
public class AdClickHandler {

    /** An app ad whose app is already on the device: the click opens that app. */
    public static boolean isSupported(AdItem adItem) {
        return AdValidator.hasAppInfo(adItem) && AdPackageResolver.isInstalled(adItem);
    }

    public static int handleSupported(Context context, AdItem adItem, int from, String positionId, int dataFrom, int scene) {
        String pkg = AdPackageResolver.resolvePackage(adItem);
        if (context == null || TextUtils.isEmpty(pkg)) {
            return -1;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) {
            return -1;
        }
        AdJumpUtils.launchAppPackage(context, pkg, adItem, String.valueOf(from), String.valueOf(dataFrom), String.valueOf(scene));
        return 1;
    }

    /** A download ad goes to the app store; any other ad opens its link, else its landing page. */
    public static int handleClick(Context context, AdItem adItem, boolean isDownload, boolean fromList, String positionId,
                                  String extra, BackUrlInfo backUrlInfo, int scene, int dataFrom) {
        if (context == null || adItem == null) {
            return -1;
        }
        if (isDownload) {
            AdJumpUtils.openAdLink(context, adItem, fromList, positionId, scene);
            return 1;
        }
        JumpResult result = AdJumpUtils.openLandingUrl(context, adItem, backUrlInfo, scene);
        if (result.success) {
            return 1;
        }
        AdJumpUtils.openAdPage(context, adItem, true, backUrlInfo, positionId, -1, scene, dataFrom);
        return 2;
    }
}
