/*
 * Fixes the ad type of the shared UnifiedAdWrapper to interstitial and holds an AdItemListener for
 * subclasses.
 */
package com.vivo.mobilead.unified.interstitial;

import android.content.Context;

import com.vivo.mobilead.callback.AdItemListener;
import com.vivo.mobilead.unified.UnifiedAdWrapper;
import com.vivo.mobilead.unified.base.AdParams;

/**
 * The base of the public interstitial ad: loads ads of the interstitial type.
 */
public abstract class InterstitialAdWrapper extends UnifiedAdWrapper {
    protected AdItemListener itemListener;

    protected InterstitialAdWrapper(Context context, AdParams adParams) {
        super(context, adParams, AD_TYPE_INTERSTITIAL);
    }

    public void setAdListener(AdItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cleared after super.destroy(), so the listener is still set while the base class runs
        // its own destroy.
        itemListener = null;
    }
}
