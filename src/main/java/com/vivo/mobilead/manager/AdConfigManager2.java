package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdConfig;

/** Holds the media's last parsed ad strategy, and the bid info the mediation reports with it. */
public class AdConfigManager2 {
    private static final AdConfigManager2 INSTANCE = new AdConfigManager2();
    private volatile AdConfig config;
    private volatile String bidInfo = "";

    public static AdConfigManager2 getInstance() {
        return INSTANCE;
    }

    public AdConfig getConfig() {
        return config;
    }

    void setConfig(AdConfig config) {
        this.config = config;
    }

    public String getBidInfo() {
        return bidInfo;
    }

    public void setBidInfo(String bidInfo) {
        this.bidInfo = bidInfo == null ? "" : bidInfo;
    }
}
