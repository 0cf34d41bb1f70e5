/*
 * Loads and shows rewarded video ads for RewardVideoSlots. loadAd builds the SDK ad on the
 * Application, stores it by slot id, and its listener turns SDK events into slot calls. showAd
 * clears rewardVerified, attaches a media listener and shows the stored ad over the host's
 * Activity. If no ad is stored, it reports a show failure and a close instead. The reward callback
 * sets rewardVerified, and the close callback runs closeAd, which reports a reward or a failure
 * from that flag, then the close, and drops the ad.
 */
package ad.sdk.vivo.common;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import guard.strings.strings.codec.codec.StringCipher;
import guard.strings.strings.codec.codec.StringCodec;
import ad.stats.core.common.util.Logger;
import ad.sdk.common.base.RewardAdContext;
import ad.sdk.common.base.RewardVideoSlot;
import ad.sdk.common.base.RewardAdHost;
import ad.sdk.common.state.common.AdState;

public class VivoVideoAgent {

    // Loaded reward video ads, keyed by slot id
    public SparseArray<UnifiedVivoRewardVideoAd> ads = new SparseArray<>();

    /**
     * One flag for the whole agent, reset by each showAd, so it describes the ad shown last.
     */
    public boolean rewardVerified = false;

    /**
     * Returns the value it was given.
     */
    public static boolean setRewardVerified(VivoVideoAgent agent, boolean rewardVerified) {
        agent.rewardVerified = rewardVerified;
        return rewardVerified;
    }

    /**
     * The reward or failure comes before onClosed. With AdInfo, "reward" is recorded, then
     * onClosed clears loadSuccess and records "close". Removing the ad means loadAd must run again
     * before the next showAd.
     */
    public void closeAd(RewardVideoSlot adSlot) {
        if (this.rewardVerified) {
            adSlot.onRewarded();
        } else {
            adSlot.showFailed(StringCodec.decode(new byte[]{}, 150), StringCodec.decode(new byte[]{}, 101), "", "");
        }
        adSlot.onClosed();
        this.ads.remove(adSlot.getSlotId());
    }

    /**
     * Always false.
     */
    public boolean isClosed() {
        return false;
    }

    public void loadAd(final RewardVideoSlot adSlot) {
        AdParams.Builder builder = new AdParams.Builder(adSlot.getPosId());
        // Built on the Application rather than an Activity; the Activity only comes in at show
        // time.
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(RewardAdContext.getInstance().getApplication(), builder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdShow() {
                Logger.log(StringCipher.decode(new byte[]{}, 230), StringCodec.decode(new byte[]{}, 173));
                adSlot.showing();
                // Static, so other code can read it as the ad now on screen.
                AdState.currentAdInfo = adSlot.getAdInfo();
                Logger.print(StringCipher.decode(new byte[]{}, 140), StringCipher.decode(new byte[]{}, 148) + AdState.currentAdInfo);
            }

            @Override
            public void onAdReady() {
                Logger.log(StringCodec.decode(new byte[]{}, 125), StringCipher.decode(new byte[]{}, 241) + adSlot.getSlotId());
                // For AdInfo, readyAd sets loadSuccess and onReady records "loaded".
                adSlot.readyAd();
                adSlot.onReady();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.log(StringCodec.decode(new byte[]{}, 13), StringCodec.decode(new byte[]{}, 66) + vivoAdError.getCode() + StringCodec.decode(new byte[]{}, 45) + vivoAdError.getMsg());
                adSlot.loadFailed(StringCodec.decode(new byte[]{}, 38), "", "" + vivoAdError.getCode(), vivoAdError.getMsg());
            }

            @Override
            public void onAdClose() {
                Logger.log(StringCodec.decode(new byte[]{}, 95), StringCodec.decode(new byte[]{}, 237));
                VivoVideoAgent.this.closeAd(adSlot);
            }

            @Override
            public void onAdClick() {
                Logger.log(StringCodec.decode(new byte[]{}, 64), StringCipher.decode(new byte[]{}, 1));
                adSlot.onClicked();
            }

            @Override
            public void onRewardVerify() {
                VivoVideoAgent.setRewardVerified(VivoVideoAgent.this, true);
            }
        });
        // Stored before loading; a second loadAd for the same slot id replaces the earlier ad.
        this.ads.put(adSlot.getSlotId(), ad);
        ad.loadAd();
    }

    /**
     * Drops the ad without reporting anything to the slot.
     */
    public void onClosed(RewardVideoSlot adSlot) {
        this.ads.remove(adSlot.getSlotId());
    }

    public void onAdShowEnd() {
    }

    public void onAdShowStart() {
    }

    public void showAd(final RewardVideoSlot adSlot, RewardAdHost adSplashListener) {
        // Reset before showing, so a reward verified on an earlier video does not count for this
        // one.
        this.rewardVerified = false;
        Logger.print(StringCipher.decode(new byte[]{}, 100), StringCipher.decode(new byte[]{}, 162) + adSlot.getSlotId());
        UnifiedVivoRewardVideoAd ad = this.ads.get(adSlot.getSlotId());
        if (ad != null) {
            ad.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    Logger.log(StringCodec.decode(new byte[]{}, 241), StringCipher.decode(new byte[]{}, 148));
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    Logger.log(StringCodec.decode(new byte[]{}, 199), StringCipher.decode(new byte[]{}, 218) + vivoAdError.toString());
                    // A playback error reports a show failure then a close, but the ad stays in
                    // ads.
                    adSlot.showFailed(StringCodec.decode(new byte[]{}, 107), "", vivoAdError.getCode() + StringCodec.decode(new byte[]{}, 189), vivoAdError.getMsg());
                    adSlot.onClosed();
                }

                @Override
                public void onVideoCompletion() {
                    Logger.log(StringCipher.decode(new byte[]{}, 154), StringCodec.decode(new byte[]{}, 209));
                    Logger.log(StringCipher.decode(new byte[]{}, 221), StringCipher.decode(new byte[]{}, 143) + adSlot.getSlotId());
                }

                @Override
                public void onVideoPause() {
                    Logger.log(StringCipher.decode(new byte[]{}, 219), StringCipher.decode(new byte[]{}, 178));
                }

                @Override
                public void onVideoPlay() {
                    Logger.log(StringCipher.decode(new byte[]{}, 104), StringCipher.decode(new byte[]{}, 57));
                }

                @Override
                public void onVideoCached() {
                }
            });
            // The host's Activity is where the video is shown.
            ad.showAd(adSplashListener.getActivity());
        } else {
            // No loaded ad for this slot id, so the failure and the close are reported at once.
            adSlot.showFailed(StringCipher.decode(new byte[]{}, 119), StringCodec.decode(new byte[]{}, 80), "", "");
            adSlot.onClosed();
        }
    }
}
