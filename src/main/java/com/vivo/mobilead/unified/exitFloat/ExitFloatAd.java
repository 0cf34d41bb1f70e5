package com.vivo.mobilead.unified.exitFloat;

import com.vivo.ad.model.AdItem;

/**
 * One ad of the floating layer shown when the user leaves the app.
 */
public class ExitFloatAd {
    private final AdItem adItem;

    public ExitFloatAd(AdItem adItem) {
        this.adItem = adItem;
    }

    public AdItem getAdItem() {
        return adItem;
    }
}
