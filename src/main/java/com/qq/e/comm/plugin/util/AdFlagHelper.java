package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.intersitial3.InterstitialConfig;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.adcore.AdType;
import com.qq.e.comm.plugin.splash.SplashAdUtil;

import java.util.HashSet;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AdFlagHelper {

    private static HashSet<Integer> specialAdTypes;

    public static int computeAdFlags(AdData adItem) {
        int flags = computeTypeFlags(adItem.getPlacementId());

        int forceLandscape = GDTADManager.getInstance().getSM()
                .getInteger(StringDecoder.decode(new byte[0], 241), 0);
        boolean isForceOrientation = forceLandscape == 1;

        if (GDTADManager.getInstance().getSM().getInteger(
                StringDecoder.decode(new byte[0], 28), 1) == 1) {
            if (isForceOrientation
                    || StringDecoder.decode(new byte[0], 241)
                            .equals(GDTADManager.getInstance().getDeviceStatus().getScreenOrientation())) {
                flags |= 0x00000001;
            }
        }

        if (adItem.isVideoAd()) {
            flags |= 0x00000002;
        }

        if (isSpecialAdType(adItem.getAdType())) {
            flags |= 0x00000040;
        }

        return SplashAdUtil.isEnabled(adItem) ? flags | 0x00000800 : flags;
    }

    private static int computeTypeFlags(String pid) {
        int flags = 0x0;
        flags |= isEnabledForPlacement(pid) ? 0x000000BC : 0x0000003C;

        flags |= 0x00000200;
        flags |= 0x00000400;

        if (InterstitialConfig.isEnabled(pid)) {
            flags |= 0x00001000;
        }
        flags |= 0x00002000;
        return flags;
    }

    // 命中配置的类型列表或默认类型列表时返回true
    private static boolean isSpecialAdType(int adType) {
        if (AdFlagHelper.specialAdTypes == null) {
            AdFlagHelper.specialAdTypes = new HashSet<>();
            try {
                String[] adTypes = GDTADManager.getInstance().getSM()
                        .getString(StringDecoder2.decode(new byte[0], 36),
                                StringDecoder2.decode(new byte[0], 227))
                        .split(StringDecoder2.decode(new byte[0], 1));
                for (String typeStr : adTypes) {
                    AdFlagHelper.specialAdTypes.add(Integer.parseInt(typeStr));
                }
            } catch (Exception e) {
                Logger.logThrowable(e.getMessage(), e);
            }
        }
        return AdFlagHelper.specialAdTypes.contains(adType)
                || adType == AdType.EXPRESS2.getTypeId()
                || adType == AdType.NATIVEUNIFIEDAD.getTypeId()
                || adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getTypeId()
                || adType == AdType.INTERSTITIAL3_FULL.getTypeId()
                || adType == AdType.REWARDVIDEOAD.getTypeId() || adType == AdType.REWARDVIDEOAD2.getTypeId();
    }

    public static int computeBannerFlags(String pid) {
        int flags = computeTypeFlags(pid);
        if (StringDecoder2.decode(new byte[0], 253).equals(
                GDTADManager.getInstance().getDeviceStatus().getScreenOrientation())) {
            flags |= 0x00000001;
        }
        return flags | 0x00000040 | 0x00000800;
    }

    private static boolean isEnabledForPlacement(String pid) {
        return GDTADManager.getInstance().getSM()
                .getIntegerForPlacement(StringDecoder.decode(new byte[0], 187), pid,
                        1) == 1;
    }
}
