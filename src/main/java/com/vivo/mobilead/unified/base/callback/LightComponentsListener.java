package com.vivo.mobilead.unified.base.callback;

/**
 * Told when the light web page of an ad has loaded or failed.
 */
public interface LightComponentsListener {
    void onPageFinished(String url);

    void onError();
}
