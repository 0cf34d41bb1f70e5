/*
 * Callbacks a native-express ad sends to the app, each carrying the express view they concern.
 */
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * What a native-express ad tells the app.
 */
public interface UnifiedVivoNativeExpressAdListener {
    void onAdReady(VivoNativeExpressView expressView);

    void onAdFailed(VivoAdError error);

    /**
     * For the SDK's own source, onAdShow comes each time the view is attached to a window, and
     * onAdClick comes after the ad link has been opened.
     */
    void onAdShow(VivoNativeExpressView expressView);

    void onAdClick(VivoNativeExpressView expressView);

    void onAdClose(VivoNativeExpressView expressView);
}
