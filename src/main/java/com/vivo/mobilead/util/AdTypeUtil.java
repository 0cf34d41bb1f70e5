package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/** Sorts ads by what a click on them does. */
public class AdTypeUtil {
    public static boolean isDownloadAd(AdItem adItem) {
        return adItem != null && adItem.isDownloadType();
    }
}
