/*
 * Tests single bits of the flag held in an ad's material; a missing ad or material counts as every
 * bit unset.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem;

/** Reads single bits of the ad's display flags. */
public class AdFlagChecker {

    /**
     * Returns false for a null ad or material. Otherwise the bit test is done by
     * AdJumpUtils.isBitSet.
     */
    private static boolean isFlagEnabled(AdItem adItem, int bit) {
        AdConfig config = adItem == null ? null : adItem.getMaterial();
        return config != null && AdJumpUtils.isBitSet(config.getFlag(), bit);
    }

    public static boolean isFlag1Enabled(AdItem adItem) {
        return isFlagEnabled(adItem, 1);
    }

    public static boolean isFlag8Enabled(AdItem adItem) {
        return isFlagEnabled(adItem, 8);
    }
}
