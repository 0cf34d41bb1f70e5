package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * What a banner ad tells the app: onAdReady hands over the banner's view.
 */
public interface UnifiedVivoBannerAdListener {
    void onAdReady(View bannerView);

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
