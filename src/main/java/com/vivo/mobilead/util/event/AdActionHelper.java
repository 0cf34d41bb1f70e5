package com.vivo.mobilead.util.event;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.AdPackageResolver;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.LogUtil;

/** Subscribes an ad view to the events sent about its ad, and carries them out. */
public class AdActionHelper {

    /** Listens, under the ad's event key, for the events another app sends about this ad. */
    public static void bindListener(AdItem adItem, final AdActionListener actionListener) {
        if (adItem == null || actionListener == null || TextUtils.isEmpty(adItem.getExtra())) {
            return;
        }
        EventManager.getInstance().addListener(adItem.getExtra(), new EventListener() {
            @Override
            public void onEvent(EventInfo info) {
                actionListener.onAction(info);
            }
        });
    }

    /**
     * Reports the event for the ad; on the last step (type 3) opens the ad's app when it is installed.
     */
    public static void handle(EventInfo info, AdItem adItem, Activity activity) {
        if (info == null || adItem == null || !TextUtils.equals(info.getKey(), adItem.getExtra())) {
            return;
        }
        AdReportHelper.reportAdEvent(adItem, 5, info.getType(), info.getKey(), "");
        if (info.getType() != 3 || activity == null) {
            return;
        }
        String pkg = AdPackageResolver.resolvePackage(adItem);
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        try {
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(pkg);
            if (launch != null) {
                activity.startActivity(launch);
            }
        } catch (Exception e) {
            LogUtil.logError("AdActionHelper", String.valueOf(e.getMessage()));
        }
    }
}
