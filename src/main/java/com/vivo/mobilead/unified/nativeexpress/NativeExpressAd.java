/*
 * Adapts the com.qq.e NativeExpressAD loader to the NativeAdBase flow. requestAd or onResponse
 * starts loadAdWithToken, which builds a sized NativeExpressAD with a video option and asks for
 * one ad. The shared expressADListener receives the SDK callbacks: a loaded view is stored in
 * expressADView and rendered, and only a successful render reports a success AdLoadResult through
 * notifyLoadResult. createView needs expressADView to be set, and later exposure, click and close
 * callbacks reach the caller's listener only once expressView exists.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.ads.source.AdSourceType;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.unified.base.view.gdt.GdtNativeExpressView;
import com.vivo.mobilead.unified.nativead.NativeAdBase;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdLoadResult;
import com.vivo.mobilead.util.AdReportUtil;

import java.util.List;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class NativeExpressAd extends NativeAdBase {

    /**
     * First ad returned by the SDK. It is set in onADLoaded and read by createView, so it stays
     * null until an ad is loaded.
     */
    private NativeExpressADView expressADView;


    /**
     * One listener instance is passed to every NativeExpressAD built in loadAdWithToken, so every
     * load writes to the same expressADView and reports through the same fields.
     */
    private NativeExpressAD.NativeExpressADListener expressADListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError adError) {

            String errorMsg;
            int errorCode;
            // A null AdError still yields a failure result, with an empty message and code -1
            // passed through resolveCodeOffsetOne.
            if (adError != null) {
                errorCode = adError.getErrorCode();
                errorMsg = adError.getErrorMsg();
            } else {
                errorMsg = "";
                errorCode = -1;
            }
            AdLoadResult result = new AdLoadResult().setMessage(errorMsg).setCode(ErrorMessages.resolveCodeOffsetOne(errorCode)).setSuccess(false).setSource(AdSourceType.GDT);
            notifyLoadResult(result);

            // The event report carries the raw SDK code, while the AdLoadResult above carries the
            // resolved code, so the two may differ.
            AdReportUtil.reportAdEvent(reportData.sourceId, reportData.requestId, StringDecoder2.decode(new byte[]{}, 164), reportData.adId, 0, 1, 2, errorCode, errorMsg, AdSourceType.GDT, isBidding);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {

            // Only the first view is used; a null list, an empty list or a null first entry counts
            // as no ad. Success is not reported here but later, from onRenderSuccess.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                expressADView = list.get(0);
                expressADView.render();
            } else {
                AdLoadResult result = new AdLoadResult().setMessage(StringDecoder2.decode(new byte[]{}, 164)).setCode(402116).setSuccess(false).setSource(AdSourceType.GDT);
                notifyLoadResult(result);
                AdReportUtil.reportAdEvent(reportData.sourceId, reportData.requestId, StringDecoder.decode(new byte[]{}, 32), reportData.adId, 0, 1, 2, 402116, StringDecoder.decode(new byte[]{}, 226), AdSourceType.GDT, isBidding);
            }

        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {

            // A render failure ends the load as failed with code 402116, and the view the SDK
            // passed in is destroyed.
            AdLoadResult result = new AdLoadResult().setMessage(StringDecoder.decode(new byte[]{}, 88)).setCode(402116).setSuccess(false).setSource(AdSourceType.GDT);
            notifyLoadResult(result);
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            AdReportUtil.reportAdEvent(reportData.sourceId, reportData.requestId, StringDecoder2.decode(new byte[]{}, 251), reportData.adId, 0, 1, 2, 402116, StringDecoder.decode(new byte[]{}, 36), AdSourceType.GDT, isBidding);

        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            // The load is reported successful only from here; the event report uses -10000 and an
            // empty message for the success case.
            AdLoadResult result = new AdLoadResult().setSource(AdSourceType.GDT).setSuccess(true);
            notifyLoadResult(result);
            AdReportUtil.reportAdEvent(reportData.sourceId, reportData.requestId, StringDecoder2.decode(new byte[]{}, 53), reportData.adId, 0, 1, 1, -10000, "", AdSourceType.GDT, isBidding);
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            // Both checks matter: adListener may be unset, and expressView exists only after
            // createView, so an exposure before createView reaches no listener. The cast needs the
            // registered listener to be a UnifiedVivoNativeExpressAdListener.
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdShow(expressView);
            }

            // Elapsed time from loadStartTime to exposure; a load started at 1000 ms and shown at
            // 1450 ms reports 450.
            long ct = System.currentTimeMillis() - loadStartTime;
            AdReportUtil.reportElapsedTime(StringDecoder.decode(new byte[]{}, 74), String.valueOf(AdSourceType.GDT), reportData.adId, reportData.requestId, reportData.sourceId,
                    ct, 0, isBidding);

        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(expressView);
            }

        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClick(expressView);
            }

            // The click status is reported even when no listener was notified.
            AdReportUtil.reportElapsedStatus(StringDecoder.decode(new byte[]{}, 32), String.valueOf(AdSourceType.GDT), reportData.adId, reportData.requestId, reportData.sourceId, 0, false, isBidding);
        }

        // These overlay and leave-app events are not forwarded to the caller.
        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

        }
    };

    public NativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void requestAd() {
        // A plain request passes no token, so the constructor without a token is used and
        // isBidding is left unchanged.
        this.loadAdWithToken(null);
    }

    public void loadAdWithToken(String token) {
        // A missing context, missing params or empty position id fails at once with 402116, and
        // the SDK is never called.
        if (context != null && adParams != null && !TextUtils.isEmpty(adParams.getPositionId())) {
            int expressWidth = resolveExpressWidth(context, adParams.getNativeExpressWidth());
            // -1 is full width, -2 is auto height
            ADSize size = new ADSize(-1, -2);
            // A positive width from resolveExpressWidth gives, for example, ADSize(360, -2). Zero
            // or less falls back to full width with auto height.
            ADSize size2 = expressWidth > 0 ? new ADSize(expressWidth, -2) : size;
            NativeExpressAD ad = !TextUtils.isEmpty(token) ? new NativeExpressAD(context, size2, adParams.getPositionId(), expressADListener, token) : new NativeExpressAD(context, size2, adParams.getPositionId(), expressADListener);
            VideoOption.Builder builder = new VideoOption.Builder();
            // Video plays muted with user control enabled, and its autoplay policy comes from
            // adParams.
            builder.setEnableUserControl(true).setAutoPlayPolicy(adParams.getVideoPolicy()).setAutoPlayMuted(true);
            ad.setVideoOption(builder.build());
            // Asks for one ad; the outcome arrives only through expressADListener.
            ad.loadAD(1);
            // The timing report is sent right after loadAD is called, before any callback.
            AdReportUtil.reportAdTiming(reportData.sourceId, reportData.requestId, StringDecoder.decode(new byte[]{}, 110), 1, 0, 1, AdSourceType.GDT, 1, isBidding);
        } else {
            notifyLoadResult(new AdLoadResult().setSource(AdSourceType.GDT).setCode(402116)
                    .setMessage(StringDecoder.decode(new byte[]{}, 166)).setSuccess(false));
        }
    }

    @Override
    public void createView() {
        // Without a loaded ad, expressView keeps its previous value, so this must run after
        // onADLoaded has stored a view.
        if (expressADView != null) {
            expressView = new GdtNativeExpressView(context, expressADView, reportData.adId, reportData.requestId, reportData.sourceId, isBidding);
        }

    }

    @Override
    public void onResponse(AdItem adItem, long clickTime) {
        // A bidding response needs video info that carries the token. isBidding is set before
        // loading, so every report from this load is flagged as bidding.
        if (adItem != null && adItem.getVideoInfo() != null) {
            try {
                isBidding = true;
                loadAdWithToken(adItem.getVideoInfo().getToken());
            } catch (Exception e) {
                // Any exception thrown while starting the token load becomes a 402116 failure
                // instead of propagating.
                AdLoadResult result = new AdLoadResult().setMessage(StringDecoder2.decode(new byte[]{}, 88)).setCode(402116).setSuccess(false).setSource(AdSourceType.GDT);
                notifyLoadResult(result);
            }
        } else {
            // No video info means there is no token, so the load fails at once.
            AdLoadResult result = new AdLoadResult().setMessage(StringDecoder.decode(new byte[]{}, 153)).setCode(402116).setSuccess(false).setSource(AdSourceType.GDT);
            notifyLoadResult(result);
        }

    }
}
