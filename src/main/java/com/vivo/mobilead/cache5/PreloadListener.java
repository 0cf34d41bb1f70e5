package com.vivo.mobilead.cache5;

import com.vivo.ad.model.AdError;

/** Told whether the materials an ad needs were preloaded in time. */
public interface PreloadListener {
    void onSuccess();

    void onFailed(AdError error);
}
