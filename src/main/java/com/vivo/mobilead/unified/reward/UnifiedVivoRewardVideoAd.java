/*
 * The public reward-video ad. loadAd() starts the base's load, whose outcome arrives in onLoaded
 * or onLoadFailed. showAd(activity) puts a full-screen RewardAdView over the activity and relays
 * the view's events. Ad events go to the app listener, video events go to the optional
 * MediaListener, and the reward comes through onRewardVerify.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.rewardvideo.RewardAdView;

/**
 * The public reward-video ad: loadAd() asks the SDK for an ad of the slot, showAd(activity) shows it over the
 * activity with its countdown; the reward is verified when the countdown ends.
 */
public class UnifiedVivoRewardVideoAd extends RewardVideoAdWrapper {
    private final UnifiedVivoRewardVideoAdListener listener;
    /**
     * Optional, and may be set at any time before the events it should receive.
     */
    private MediaListener mediaListener;
    /**
     * Holds the page on screen, or null once it was closed, so destroy() does not close it a
     * second time.
     */
    private RewardAdView page;

    public UnifiedVivoRewardVideoAd(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    protected void onLoaded(AdItem adItem) {
        if (listener != null) {
            listener.onAdReady();
        }
        if (mediaListener != null) {
            // Cached means loaded here; no separate caching step happens in this class.
            mediaListener.onVideoCached();
        }
    }

    @Override
    protected void onLoadFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    public void showAd(Activity activity) {
        // showAd works only with an ad the base holds, an activity, and a wrapper not yet
        // destroyed. Failure is reported only to mediaListener, never to the app listener.
        if (adItem == null || activity == null || destroyed) {
            VivoAdError error = new VivoAdError(ERROR_NOT_READY, "");
            if (mediaListener != null) {
                mediaListener.onVideoError(error);
            }
            return;
        }
        page = new RewardAdView(activity);
        // The page runs for the ad's own duration, with the flag true.
        page.bind(adItem, adParams.getPositionId(), adItem.getDuration(), true, new RewardAdView.Listener() {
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
                // Cleared before the app is told, so a destroy() called from onAdClose finds no
                // page to close.
                page = null;
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onVideoStart() {
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void onVideoCompletion() {
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
            }

            @Override
            public void onRewardVerify() {
                if (listener != null) {
                    listener.onRewardVerify();
                }
            }
        });
        // Full-screen over the activity's content, with no need to change the app's layout.
        activity.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The page is started only after it is attached.
        page.start();
    }

    @Override
    public void destroy() {
        if (page != null) {
            // An open page is closed before the base releases its state.
            page.close();
        }
        super.destroy();
    }
}
