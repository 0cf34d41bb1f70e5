/*
 * Immutable description of an ad request: the placement id, the ad type as an int code
 * (SplashAdUtil compares it with AdType codes) and whether a video ad is wanted.
 */
package com.qq.e.comm.plugin.model;

/** What an ad request asks for. */
public class AdData {
    private final String placementId;
    private final int adType;
    private final boolean videoAd;

    public AdData(String placementId, int adType, boolean videoAd) {
        this.placementId = placementId;
        this.adType = adType;
        this.videoAd = videoAd;
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean isVideoAd() {
        return videoAd;
    }

    public int getAdType() {
        return adType;
    }
}
