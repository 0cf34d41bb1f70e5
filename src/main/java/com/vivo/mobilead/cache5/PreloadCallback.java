package com.vivo.mobilead.cache5;

import com.vivo.ad.model.AdError;

/** Told whether a material preload reached the disk cache. */
public interface PreloadCallback {
    void onSuccess();

    void onError(AdError error);
}
