package com.vivo.ad.model;

import android.text.TextUtils;

/** One ad source that may fill a slot: its kind, id, share of requests, weight and priority. */
public class AdCandidate {
    public int type;
    public int id;
    public String adId;
    public float percent;
    public float weight;
    public int priority;

    /** A candidate can be used when it names an ad slot and has some weight. */
    public boolean isValid() {
        return !TextUtils.isEmpty(adId) && weight > 0;
    }
}
