package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.listener.AdItemListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdLoadResult;
import com.vivo.mobilead.util.DensityUtils;

/**
 * One ad source of a native ad (the SDK's own ads or a third-party SDK). It requests its ad, tells the load's
 * merger (AdSourceMergeTask) its result, and builds the express view once it is the selected source.
 */
public abstract class NativeAdBase {

    /** The ids a source's reports carry. */
    public static class ReportData {
        public String sourceId;
        public String requestId;
        public String adId;
    }

    protected final Context context;
    protected final AdParams adParams;
    protected final ReportData reportData = new ReportData();
    protected boolean isBidding;
    protected Object adListener;
    protected VivoNativeExpressView expressView;
    protected long loadStartTime;
    private AdItemListener itemListener;

    public NativeAdBase(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        if (adParams != null) {
            reportData.adId = adParams.getPositionId();
        }
    }

    public void setItemListener(AdItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setAdListener(Object adListener) {
        this.adListener = adListener;
    }

    public void setReportData(String sourceId, String requestId) {
        reportData.sourceId = sourceId;
        reportData.requestId = requestId;
    }

    public VivoNativeExpressView getExpressView() {
        return expressView;
    }

    /** Starts this source's request. */
    public void load() {
        loadStartTime = System.currentTimeMillis();
        requestAd();
    }

    protected void notifyLoadResult(AdLoadResult result) {
        if (itemListener != null) {
            itemListener.onItemLoaded(result);
        }
    }

    /** The width in dp for an express ad: -1 (full width) unless the app set one, never wider than the screen. */
    protected int resolveExpressWidth(Context context, int width) {
        if (width <= 0) {
            return -1;
        }
        int screenWidth = DensityUtils.getScreenWidthDp(context);
        return screenWidth > 0 ? Math.min(width, screenWidth) : width;
    }

    public abstract void requestAd();

    public abstract void createView();

    public abstract void onResponse(AdItem adItem, long clickTime);
}
