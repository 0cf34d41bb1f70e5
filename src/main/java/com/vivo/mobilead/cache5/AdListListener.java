package com.vivo.mobilead.cache5;

import com.vivo.ad.model.AdItem;

import java.util.List;

/** Told the ads an ad-list request brought back, or why it failed. */
public interface AdListListener {
    void onSuccess(List<AdItem> adItems);

    void onFailure(int code, String msg);
}
