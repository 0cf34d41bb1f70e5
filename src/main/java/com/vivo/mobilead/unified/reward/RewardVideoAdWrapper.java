/*
 * Base for the reward-video ad: fixes the ad type to reward video and holds an optional item
 * listener that destroy() drops after the base cleanup.
 */
package com.vivo.mobilead.unified.reward;

import android.content.Context;

import com.vivo.mobilead.callback.AdItemListener;
import com.vivo.mobilead.unified.UnifiedAdWrapper;
import com.vivo.mobilead.unified.base.AdParams;

/**
 * The base of the public reward-video ad: loads ads of the reward-video type.
 */
public abstract class RewardVideoAdWrapper extends UnifiedAdWrapper {
    protected AdItemListener itemListener;

    protected RewardVideoAdWrapper(Context context, AdParams adParams) {
        super(context, adParams, AD_TYPE_REWARD_VIDEO);
    }

    public void setAdListener(AdItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void destroy() {
        super.destroy();
        itemListener = null;
    }
}
