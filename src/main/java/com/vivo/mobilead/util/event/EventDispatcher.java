package com.vivo.mobilead.util.event;

import android.text.TextUtils;

import com.vivo.ad.model.AdItem;

/** Starts receiving the cross-app events of an ad whose card the user acted on. */
public class EventDispatcher {
    public static void dispatch(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        EventUtils.fillMissingIds(adItem);
        if (!TextUtils.isEmpty(adItem.getExtra())) {
            EventManager.getInstance().registerKey(adItem.getExtra());
        }
    }
}
