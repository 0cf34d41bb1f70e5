package app.store.data.cache;

import android.view.View;

import java.util.Collections;

/**
 * Holds the View passed to its Builder. The field is public and non-final, so callers can
 * replace it after build().
 */
public class AdViewHolder {
    public View view;

    private AdViewHolder(Builder builder) {
        // The builder's values are read here, but only the view is kept
        int reserved = builder.onImageLoaded;
        int appSecret = builder.appKey;
        int instance2 = builder.macAddress;
        int instance = builder.bindData;
        int buildAdView = builder.callback;
        int getConfigValue = builder.appVersion;
        int getDelaySeconds = builder.getImageUrl;
        int parseInt = builder.adjustForNotch;
        view = builder.timer;
    }


    public View getView() {
        return view;
    }

    /**
     * Each setter returns this so calls can be chained. Any value not set stays 0.
     */
    public static final  class Builder {
        private int adjustForNotch;
        private int callback;
        private int macAddress;
        private int appKey;
        private int appVersion;
        private int bindData;
        private int getImageUrl;

        private  final int onImageLoaded;
        private View timer;

        /**
         * The view is stored without a null check, so a null here reaches view unchanged.
         */
        public Builder(View timer) {
            Collections.emptyMap();
            onImageLoaded = 0;
            this.timer = timer;
        }

        public final Builder withCallback(int callback) {
            this.callback = callback;
            return this;
        }

        public final Builder bindData(int sdkConfig) {
            this.macAddress = sdkConfig;
            return this;
        }

        public final Builder withBindData(int channelConfig) {
            this.bindData = channelConfig;
            return this;
        }

        public final Builder withAdjustForNotch(int fullScreen) {
            this.appKey = fullScreen;
            return this;
        }

        public final Builder withImageUrl(int notification) {
            this.getImageUrl = notification;
            return this;
        }

        public final Builder withAppVersion(int module) {
            this.appVersion = module;
            return this;
        }

        /**
         * Every call creates a new holder that shares the same View instance.
         */
        public final AdViewHolder build() {
            return new AdViewHolder(this);
        }
    }
}
