package com.vivo.mobilead.unified;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdLoadTask;

import java.util.List;
import java.util.UUID;

/**
 * The base of the SDK's public ad objects: it loads the slot's ads of one type through the SDK's load task
 * (which asks the ad server for the media id the SDK was started with, and checks the answer) and keeps the
 * first ad for showing.
 */
public abstract class UnifiedAdWrapper {
    public static final int AD_TYPE_BANNER = 3;
    public static final int AD_TYPE_INTERSTITIAL = 4;
    public static final int AD_TYPE_NATIVE = 5;
    public static final int AD_TYPE_REWARD_VIDEO = 9;

    /** The load was asked without a position id. */
    public static final int ERROR_NO_POSITION = 402112;
    /** Show was asked before an ad was loaded, or after destroy. */
    public static final int ERROR_NOT_READY = 402114;

    protected final Context context;
    protected final AdParams adParams;
    protected final int adType;
    protected AdItem adItem;
    protected String requestId;
    protected boolean destroyed;

    protected UnifiedAdWrapper(Context context, AdParams adParams, int adType) {
        this.context = context;
        this.adParams = adParams;
        this.adType = adType;
    }

    protected void load() {
        destroyed = false;
        adItem = null;
        if (adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            onLoadFailed(new VivoAdError(ERROR_NO_POSITION, ""));
            return;
        }
        requestId = UUID.randomUUID().toString();
        AdLoadTask.create()
                .setPositionId(adParams.getPositionId())
                .setAppId(AdSdkManager.getInstance().getAppId())
                .setAdType(adType)
                .setRequestId(requestId)
                .setTraceId(requestId)
                .setListener(new AdLoadTask.AdLoadListener() {
                    @Override
                    public void onAdLoaded(List<AdItem> ads) {
                        if (destroyed) {
                            return;
                        }
                        adItem = ads.get(0);
                        onLoaded(adItem);
                    }

                    @Override
                    public void onError(AdError adError) {
                        if (!destroyed) {
                            onLoadFailed(new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
                        }
                    }
                })
                .run();
    }

    protected abstract void onLoaded(AdItem adItem);

    protected abstract void onLoadFailed(VivoAdError error);

    public AdItem getAdItem() {
        return adItem;
    }

    public void destroy() {
        destroyed = true;
        adItem = null;
    }
}
