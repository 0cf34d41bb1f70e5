/*
 * Fixes the shared load of the base class to the banner ad type. It adds an item listener that the
 * app may set and that destroy clears.
 */
package com.vivo.mobilead.unified.banner;

import android.content.Context;

import com.vivo.mobilead.callback.AdItemListener;
import com.vivo.mobilead.unified.UnifiedAdWrapper;
import com.vivo.mobilead.unified.base.AdParams;

/**
 * The base of the public banner ad: loads ads of the banner type.
 */
public abstract class BannerAdWrapper extends UnifiedAdWrapper {
    protected AdItemListener itemListener;

    protected BannerAdWrapper(Context context, AdParams adParams) {
        super(context, adParams, AD_TYPE_BANNER);
    }

    public void setAdListener(AdItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void destroy() {
        // The base class drops the ad and marks the object destroyed first, and only then is the
        // item listener cleared.
        super.destroy();
        itemListener = null;
    }
}
