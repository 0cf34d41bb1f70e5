/*
 * Holds one slot's request settings, copied field by field from a Builder when build() is called.
 * The result has only final fields and no setters, so later changes to the Builder do not reach an
 * object it already built. The position id comes from the Builder's constructor. The refresh
 * interval and video policy default to 0 and the native-express width defaults to -1.
 */
package com.vivo.mobilead.unified.base;

/**
 * The request parameters of one ad slot, built by the app with {@link Builder}.
 */
public class AdParams {
    private final String positionId;
    private final int refreshIntervalSeconds;
    private final int nativeExpressWidth;
    private final int videoPolicy;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        refreshIntervalSeconds = builder.refreshIntervalSeconds;
        nativeExpressWidth = builder.nativeExpressWidth;
        videoPolicy = builder.videoPolicy;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    /** The width in dp of a native-express ad, -1 for the default. */
    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public static class Builder {
        /**
         * A null or empty position id is accepted here; the shared load later fails with the
         * no-position error instead.
         */
        private final String positionId;
        private int refreshIntervalSeconds;
        /**
         * -1 is the default the width getter describes; any other value is passed on as given,
         * without a range check.
         */
        private int nativeExpressWidth = -1;
        private int videoPolicy;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            this.refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            this.nativeExpressWidth = width;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            this.videoPolicy = videoPolicy;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
