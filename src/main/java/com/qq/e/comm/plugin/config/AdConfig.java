package com.qq.e.comm.plugin.config;

/** The config a placement's ads are shown with; type 1 ads report through their own URL. */
public class AdConfig {
    private final int type;

    public AdConfig(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
