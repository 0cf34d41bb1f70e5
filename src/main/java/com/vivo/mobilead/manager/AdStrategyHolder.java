package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdConfig;

/** Holds the media's last parsed ad strategy, and the bid info the mediation reports with it. */
public class AdStrategyHolder {
    private static final AdStrategyHolder INSTANCE = new AdStrategyHolder();
    private volatile AdConfig config;
    private volatile String bidInfo = "";

    public static AdStrategyHolder getInstance() {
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
