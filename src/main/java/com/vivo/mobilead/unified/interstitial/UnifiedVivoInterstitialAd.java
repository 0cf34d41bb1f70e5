/*
 * Shows an interstitial ad on top of an activity. loadAd and loadVideoAd set the video flag and
 * start the inherited load, whose result comes back through onLoaded or onLoadFailed; the flag
 * then decides whether video events also go to the MediaListener. Showing builds a RewardAdView
 * and binds it with a countdown of 0 for an image ad or the ad's duration for a video ad. It then
 * adds the view over the activity's content and starts it. The page's events are passed to the
 * app's listeners, and destroy closes a page that is still showing.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.rewardvideo.RewardAdView;

/**
 * The public interstitial ad: an image interstitial (loadAd/showAd), closable at once, or a video interstitial
 * (loadVideoAd/showVideoAd) that counts its video down first.
 */
public class UnifiedVivoInterstitialAd extends InterstitialAdWrapper {
    private final Activity activity;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    /**
     * Set by the most recent load call and read by every later callback, so a load of the other
     * kind changes how the current ad's events are reported.
     */
    private boolean video;
    private RewardAdView page;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams);
        this.activity = activity;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        video = false;
        load();
    }

    public void loadVideoAd() {
        video = true;
        load();
    }

    @Override
    protected void onLoaded(AdItem adItem) {
        if (listener != null) {
            listener.onAdReady();
        }
        // Only a video load reports the cache event, and it comes after onAdReady.
        if (video && mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    @Override
    protected void onLoadFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    public void showAd() {
        show(activity, 0);
    }

    public void showVideoAd(Activity activity) {
        // Example: an ad duration of 15 gives a 15-second countdown before only the close button
        // is left. With no loaded ad the duration is 0, and show then fails on the missing ad.
        show(activity, adItem == null ? 0 : adItem.getDuration());
    }

    private void show(Activity host, int duration) {
        // Showing with no loaded ad, no activity, or after destroy reports ERROR_NOT_READY. It
        // goes to the MediaListener after a video load that has one, and otherwise to the
        // interstitial listener.
        if (adItem == null || host == null || destroyed) {
            VivoAdError error = new VivoAdError(ERROR_NOT_READY, "");
            if (video && mediaListener != null) {
                mediaListener.onVideoError(error);
            } else if (listener != null) {
                listener.onAdFailed(error);
            }
            return;
        }
        page = new RewardAdView(host);
        // reward is false, so the page never calls onRewardVerify, which is left empty here. A
        // duration of 0 makes the page finish as soon as it starts, showing its close button at
        // once and skipping onVideoCompletion.
        page.bind(adItem, adParams.getPositionId(), duration, false, new RewardAdView.Listener() {
            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                // Clearing the page here stops destroy from closing a page that has already closed
                // itself.
                page = null;
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onVideoStart() {
                // The page reports a video start on every start, so this check drops it for an
                // image ad.
                if (video && mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void onVideoCompletion() {
                if (video && mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
            }

            @Override
            public void onRewardVerify() {
            }
        });
        // The page is added to the activity's content before start, so it is on screen when
        // onAdShow is reported.
        host.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        page.start();
    }

    @Override
    public void destroy() {
        if (page != null) {
            // Closing the page also reports onAdClose to the listener, before the base class is
            // destroyed.
            page.close();
        }
        super.destroy();
    }
}
