/*
 * Serves as the SDK's own source in the native-express race. requestAd() asks the server through
 * AdLoadTask, and each outcome becomes an AdLoadResult passed to notifyLoadResult. A success first
 * goes through onResponse, which keeps the ad item for createView. The view shows only the ad's
 * title, and clicking the title opens the ad link.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.ads.source.AdSourceType;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.unified.UnifiedAdWrapper;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.NativeAdBase;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdLoadResult;
import com.vivo.mobilead.util.AdLoadTask;

import java.util.List;

/**
 * The SDK's own native-express ad source: asks the ad server for the slot's native ad through the SDK's load
 * task, and shows the ad's title in the express view; a click opens the ad.
 */
public class VivoNativeExpressAd extends NativeAdBase {
    /**
     * Null until a load succeeds, and createView builds nothing while it stays null.
     */
    private AdItem adItem;

    public VivoNativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void requestAd() {
        // The request id from the report data doubles as the trace id, matching what the public ad
        // sets up.
        AdLoadTask.create()
                .setPositionId(adParams.getPositionId())
                .setAppId(AdSdkManager.getInstance().getAppId())
                .setAdType(UnifiedAdWrapper.AD_TYPE_NATIVE)
                .setRequestId(reportData.requestId)
                .setTraceId(reportData.requestId)
                .setListener(new AdLoadTask.AdLoadListener() {
                    @Override
                    public void onAdLoaded(List<AdItem> ads) {
                        // Only the first returned ad is used, passed on with a click time of 0.
                        onResponse(ads.get(0), 0);
                    }

                    @Override
                    public void onError(AdError error) {
                        // A failure still carries strategy data: the error's show priority becomes
                        // the preferred source order, and its token becomes the name.
                        notifyLoadResult(new AdLoadResult().setSource(AdSourceType.VIVO).setSuccess(false)
                                .setCode(error.getErrorCode()).setMessage(error.getErrorMsg())
                                .setStrategy(error.getShowPriority(), error.getToken(), AdSourceType.VIVO, error.getRequestId()));
                    }
                })
                .run();
    }

    @Override
    public void onResponse(AdItem adItem, long clickTime) {
        this.adItem = adItem;
        // The ad's sequence is reported as the preferred order and its app name as the name,
        // alongside its own source type.
        notifyLoadResult(new AdLoadResult().setSource(AdSourceType.VIVO).setSuccess(true).setAd(adItem)
                .setStrategy(adItem.getSequence(), adItem.getAppName(), adItem.getSourceType(), reportData.requestId));
    }

    @Override
    public void createView() {
        // The view is left as it was when no ad loaded.
        if (adItem == null) {
            return;
        }
        expressView = new VivoNativeExpressView(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                // adListener is cast to the native-express listener, which is what
                // UnifiedVivoNativeExpressAd passes to every source.
                if (adListener != null) {
                    ((UnifiedVivoNativeExpressAdListener) adListener).onAdShow(this);
                }
            }
        };
        TextView title = new TextView(context);
        title.setText(adItem.getTitle());
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens with fromList false and scene 0, and the app's onAdClick follows
                // it.
                AdJumpUtils.openAdLink(context, adItem, false, adParams.getPositionId(), 0);
                if (adListener != null) {
                    ((UnifiedVivoNativeExpressAdListener) adListener).onAdClick(expressView);
                }
            }
        });
        expressView.addView(title);
    }
}
