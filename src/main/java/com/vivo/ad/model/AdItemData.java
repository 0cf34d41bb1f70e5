package com.vivo.ad.model;

import org.json.JSONObject;

/** The ad shown by a reward-video card: an AdItem. */
public class AdItemData extends AdItem {

    public AdItemData(JSONObject json) {
        super(json);
    }
}
