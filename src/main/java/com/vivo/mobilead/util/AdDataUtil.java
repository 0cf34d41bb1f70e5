/*
 * Reads display and classification fields from an AdItem: titles, names, package, first image,
 * material category, interaction and cache-level validity. Most lookups prefer the landing info
 * and use the deep-link info only when landing info is absent. Apart from getDescription, which
 * delegates, each method handles a null item by returning an empty string, -1 or false.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItemInfo;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * Utility methods for ad data extraction.
 */
public class AdDataUtil {

    /**
     * Check if the ad is with valid interaction info.
     *
     * @param adItem The AdItem.
     * @return boolean hasValidInteraction the ad has valid interaction or not.
     */
    public static boolean hasValidInteraction(AdItem adItem) {
        // A button type of 0 counts as no interaction, so the item needs button info with a
        // non-zero type.
        return adItem != null && adItem.getButtonInfo() != null && adItem.getButtonInfo().getType() != 0;
    }

    public static String getDisplayTitle(AdItem adItem) {
        if (adItem == null || adItem.getReportInfo() == null) {
            return "";
        }
        AdInfo adInfo = adItem.getReportInfo();
        // Splash-type items show the report info's token in place of its title.
        return adItem.isSplashType() ? adInfo.getToken() : adInfo.getTitle();
    }

    public static String getDescription(AdItem adItem) {
        // The description shown is the app name resolved by AdDisplayUtils.
        return AdDisplayUtils.getAppName(adItem);
    }

    public static String getShortTitle(AdItem adItem) {
        String title = "";
        if (adItem != null) {
            // Landing info takes priority; when it exists its name is used even if empty, and the
            // deep-link name is not consulted.
            if (adItem.getLandingInfo() != null) {
                title = adItem.getLandingInfo().getName();
            } else if (adItem.getDeepLinkInfo() != null) {
                title = adItem.getDeepLinkInfo().getName();
            }
            if (!TextUtils.isEmpty(title)) {
                // Names over 10 characters are cut to their first 10 and given a decoded suffix,
                // so a 14-character name becomes 10 characters plus that suffix; 10 or fewer pass
                // unchanged.
                if (title.length() > 10) {
                    title = title.substring(0, 10) + StringDecoder2.decode(new byte[]{}, 205);
                }
            }
        }
        return title;
    }


    /**
     * Returns 4 when landing info names a package, 1 for a deep link with more than two images, 2
     * or 3 from the dimension string for one or two images, otherwise -1.
     */
    public static int getMaterialType(AdItem adItem) {
        int materialType = -1;
        if (adItem != null) {
            AdItemInfo adItemInfo = adItem.getLandingInfo();
            if (adItemInfo != null && !TextUtils.isEmpty(adItemInfo.getPackageName())) {
                return 4;
            }
            if (adItem.getDeepLinkInfo() != null
                    && adItem.getDeepLinkInfo().getImageUrls() != null
                    && adItem.getDeepLinkInfo().getImageUrls().size() > 0) {
                // One or two images without a dimension containing the decoded marker fall through
                // to -1.
                if (adItem.getDeepLinkInfo().getImageUrls().size() > 2) {
                    return 1;
                } else if (!TextUtils.isEmpty(adItem.getDeepLinkInfo().getDimension()) && adItem.getDeepLinkInfo().getDimension().contains(StringDecoder.decode(new byte[]{-54}, 224))) {
                    // The dimension is split on a decoded separator and its first part parsed as a
                    // number; above 240 gives 2, 240 or less gives 3, so 300 gives 2 and 120 gives
                    // 3.
                    String[] splits = adItem.getDeepLinkInfo().getDimension().split(StringDecoder.decode(new byte[]{-124, -82}, 216));
                    long time = NumberUtil.parseNumber(splits[0]);
                    return !(time > 240) ? 3 : 2;
                }

            }
        }
        return materialType;
    }


    public static String getFirstImageUrl(AdItem adItem) {
        if (adItem == null) return "";
        AdItemInfo adItemInfo = adItem.getLandingInfo();
        // Items whose landing info names a package return that landing info's deep link, the same
        // test that makes getMaterialType return 4.
        if (adItemInfo != null && !TextUtils.isEmpty(adItemInfo.getPackageName())) {
            return adItemInfo.getDeepLink();
        }
        // Otherwise the first deep-link image is returned; an absent or empty list gives an empty
        // string.
        if (adItem.getDeepLinkInfo() != null && adItem.getDeepLinkInfo().getImageUrls() != null && !adItem.getDeepLinkInfo().getImageUrls().isEmpty()) {
            return adItem.getDeepLinkInfo().getImageUrls().get(0);
        }
        return "";
    }

    public static String getAppPackage(AdItem adItem) {
        if (adItem != null) {
            // As in getAdName, landing info wins over deep-link info whenever it is present,
            // whatever its package name holds.
            if (adItem.getLandingInfo() != null) {
                return adItem.getLandingInfo().getPackageName();
            } else if (adItem.getDeepLinkInfo() != null) {
                return adItem.getDeepLinkInfo().getAppPackage();
            }
        }
        return "";
    }

    public static String getAdName(AdItem adItem) {
        if (adItem != null) {
            if (adItem.getLandingInfo() != null) {
                return adItem.getLandingInfo().getName();
            } else if (adItem.getDeepLinkInfo() != null) {
                return adItem.getDeepLinkInfo().getName();
            }
        }
        return "";
    }

    public static boolean isValidAdType(AdItem adItem) {
        if (adItem == null) return false;
        int cacheLevel = adItem.getCacheLevel();
        // Cache levels 2, 3 and 4 are rejected; every other level, including 0 and negatives, is
        // accepted.
        if (cacheLevel == 2 || cacheLevel == 3 || cacheLevel == 4) {
            return false;
        }
        return true;
    }

}
