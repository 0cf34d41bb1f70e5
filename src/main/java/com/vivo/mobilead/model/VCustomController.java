package com.vivo.mobilead.model;

/**
 * What the media lets the SDK read from the device. By default it may read all, and hands in no
 * location and no IMEI of its own; a media overrides the answers it wants to change.
 */
public abstract class VCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public VLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseApplist() {
        return true;
    }

    public boolean isCanUseImsi() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public boolean isCanPersonalRecommend() {
        return true;
    }
}
