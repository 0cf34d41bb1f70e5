/*
 * Resolves the class names of the activities that show ads, downloads and reward videos. Each
 * getter asks the GDTADManager singleton for a configured name and, when that is null, falls back
 * to a fixed name from StringDecoder or StringDecoder2. The getters share no state and can be
 * called in any order, but each one needs GDTADManager.getInstance() to return an instance.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ActivityClassNames {
        public static String getAdActivityClass() {
        String ADActivityClazz = GDTADManager.getInstance().getADActivityClazz();
        // Only null selects the fallback; an empty configured string is returned unchanged.
        if (ADActivityClazz == null) {
            return StringDecoder.decode(new byte[]{},245);
        } else {
            return ADActivityClazz;
        }
    }

    public static String getDownloadActivityClass() {
        String downLoadClazz = GDTADManager.getInstance().getDownLoadClazz();
        if (downLoadClazz == null) {
            return StringDecoder.decode(new byte[]{},82);
        } else {
            return downLoadClazz;
        }
    }
    /**
     * The orientation-specific lookups follow the same null-fallback rule as getAdActivityClass.
     */
    public static String getLandscapeAdActivityClass() {
        String landscapeADActivityClazz = GDTADManager.getInstance().getLandscapeADActivityClazz();
        if (landscapeADActivityClazz == null) {
            return StringDecoder2.decode(new byte[]{},206);
        } else {
            return landscapeADActivityClazz;
        }
    }
    public static String getPortraitAdActivityClass() {
        String portraitADActivityClazz = GDTADManager.getInstance().getPortraitADActivityClazz();
        if (portraitADActivityClazz == null) {
            return StringDecoder2.decode(new byte[]{},119);
        } else {
            return portraitADActivityClazz;
        }
    }
    /**
     * Reward-video activities have their own landscape and portrait entries, separate from the
     * ones above, so configuring one pair does not affect the other.
     */
    public static String getRewardvideoLandscapeAdActivityClass() {
        String rewardvideoLandscapeADActivityClazz = GDTADManager.getInstance().getRewardvideoLandscapeADActivityClazz();
        if (rewardvideoLandscapeADActivityClazz == null) {
            return StringDecoder.decode(new byte[]{},77);
        } else {
            return rewardvideoLandscapeADActivityClazz;
        }
    }
    public static String getRewardvideoPortraitAdActivityClass() {
        String rewardvideoPortraitADActivityClazz = GDTADManager.getInstance().getRewardvideoPortraitADActivityClazz();
        if (rewardvideoPortraitADActivityClazz == null) {
            return StringDecoder.decode(new byte[]{},31);
        } else {
            return rewardvideoPortraitADActivityClazz;
        }
    }
}
