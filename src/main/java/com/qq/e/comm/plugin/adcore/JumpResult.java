package com.qq.e.comm.plugin.adcore;

/** The load an ad response answers: the placement and the ad type asked for. */
public class JumpResult {
    private final String posId;
    private final AdType adType;

    public JumpResult(String posId, AdType adType) {
        this.posId = posId;
        this.adType = adType;
    }

    public String getPosId() {
        return posId;
    }

    public AdType getAdType() {
        return adType;
    }

    @Override
    public String toString() {
        return posId + "/" + adType;
    }
}
