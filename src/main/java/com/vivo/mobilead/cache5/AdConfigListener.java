package com.vivo.mobilead.cache5;

import com.vivo.mobilead.model.AdConfig;

/** Told the slot config a config request brought back, or why it failed. */
public interface AdConfigListener {
    void onSuccess(AdConfig config);

    void onFailure(int code, String msg);
}
