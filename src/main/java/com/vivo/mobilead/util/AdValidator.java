package com.vivo.mobilead.util;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem;

/** Checks on what an ad carries: an app to download, its app info, the feedback switch. */
public class AdValidator {

    /** A download ad that carries the promoted app's info. */
    public static boolean isValid(AdItem adItem) {
        return adItem != null && adItem.isDownloadType() && adItem.getReportInfo() != null;
    }

    public static boolean hasAppInfo(AdItem adItem) {
        return adItem != null && adItem.getReportInfo() != null;
    }

    public static boolean isFeedbackEnabled(AdItem adItem) {
        AdConfig config = adItem == null ? null : adItem.getMaterial();
        return config != null && AdJumpUtils.isBitSet(config.getFlag(), 2);
    }
}
