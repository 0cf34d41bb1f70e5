/*
 * Loads and shows interstitial ads per slot. load builds an SDK ad whose listeners pass click,
 * ready, close, failure and show on to the slot, stores it by slot id, and starts a picture or
 * video load depending on the slot type. show later plays the stored ad or reports a show failure.
 * Entries leave the initialized map on close, load failure, video error, destroyAd and removeAd,
 * so show works only after a load whose ad is still there.
 */
package game.sdk.ad.reward;

import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import game.sdk.base.bean.InterstitialSlot;
import game.sdk.base.bean.InterstitialAdHost;
import game.sdk.base.record.data.AdRecord;
import game.sdk.common.platform.context.ActivityHolder;
import ad.stats.core.common.util.Logger;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class VivoInterstitialAgent {

    /**
     * Maps slot id to ad; an entry lives from load until close, failure or removal.
     */
    public SparseArray<UnifiedVivoInterstitialAd> initialized = new SparseArray<>();

    /**
     * Static access to the map, used by the inner listeners through VivoInterstitialAgent.this.
     */
    public static SparseArray getInitialized(VivoInterstitialAgent agent) {
        return agent.initialized;
    }

    /**
     * 加载广告
     */
    public void load(final InterstitialSlot slot) {
        AdParams.Builder builder = new AdParams.Builder(slot.getPositionId());
        // Built with the held Activity. The listeners capture slot, so every callback reports to
        // the slot that started this load.
        final UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(ActivityHolder.getInstance().getActivity(), builder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdClick() {
                Logger.d(StringDecoder.decode(new byte[]{}, 210), TextDecoder.decode(new byte[]{}, 214));
                if (slot != null) {
                    slot.notifyClick();
                }
            }

            @Override
            public void onAdReady() {
                Logger.d(TextDecoder.decode(new byte[]{}, 0), TextDecoder.decode(new byte[]{}, 241));
                // On ready, the slot is notified first and then marked loaded.
                if (slot != null) {
                    slot.notifyLoaded();
                    slot.markLoaded();
                }
            }

            @Override
            public void onAdClose() {
                Logger.d(TextDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 115));
                if (slot != null) {
                    // Closing runs destroyAd: notify close, release the slot, drop the map entry.
                    destroyAd(slot);
                }
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                Logger.d(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 217) + error.toString());
                if (slot != null) {
                    // The error code is joined with "" so that all four notify arguments are
                    // strings.
                    slot.notifyLoadFailed(TextDecoder.decode(new byte[]{}, 48), "", error.getCode() + "", error.getMsg());
                    // A failed load leaves no entry, so a later show for this slot reports a show
                    // failure.
                    VivoInterstitialAgent.getInitialized(VivoInterstitialAgent.this).remove(slot.getSlotId());
                }
            }

            @Override
            public void onAdShow() {
                Logger.d(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 179));
                if (slot != null) {
                    slot.notifyShow();
                }
                // The tag of the slot last shown is kept in the shared AdRecord.lastTag.
                AdRecord.lastTag = slot.getTag();

                Logger.i(StringDecoder.decode(new byte[]{}, 143), TextDecoder.decode(new byte[]{}, 175) + AdRecord.lastTag);
            }
        });

        ad.setMediaListener(new MediaListener() {
            @Override
            public void onVideoCached() {
                Logger.i(StringDecoder.decode(new byte[]{}, 63), TextDecoder.decode(new byte[]{}, 150));
            }

            @Override
            public void onVideoCompletion() {
                Logger.i(StringDecoder.decode(new byte[]{}, 174), TextDecoder.decode(new byte[]{}, 193));
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Logger.i(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 195) + vivoAdError.getCode() + TextDecoder.decode(new byte[]{}, 235) + vivoAdError.getMsg());
                if (slot != null) {
                    // A video error notifies and releases the slot and drops its entry, without
                    // calling notifyClose.
                    slot.notifyError("", vivoAdError.getMsg());
                    slot.release();
                    VivoInterstitialAgent.getInitialized(VivoInterstitialAgent.this).remove(slot.getSlotId());
                }
            }

            @Override
            public void onVideoPause() {
                Logger.i(TextDecoder.decode(new byte[]{}, 157), TextDecoder.decode(new byte[]{}, 35));
            }

            @Override
            public void onVideoPlay() {
                Logger.i(StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 186));
            }

            @Override
            public void onVideoStart() {
                Logger.i(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 196));
            }
        });
        // Stored before loading starts, so the entry exists while the load is still running.
        initialized.put(slot.getSlotId(), ad);
        // One slot type starts a picture load; every other type starts a video load.
        if (TextUtils.equals(slot.getType(), TextDecoder.decode(new byte[]{}, 126))) {
            ad.loadAd();
        } else {
            ad.loadVideoAd();
        }
    }

    /**
     * 销毁广告
     *
     * @param slot 广告位
     */
    public void destroyAd(InterstitialSlot slot) {
        // A null slot is ignored; otherwise the slot is notified of the close, released, and
        // dropped from the map.
        if (slot != null) {
            slot.notifyClose();
            slot.release();
            initialized.remove(slot.getSlotId());
        }
    }

    /**
     * 不销毁的情况下,清除广告对象
     */
    public void removeAd(InterstitialSlot slot) {
        if (slot != null) {
            // Only the map entry goes: the slot is neither notified nor released.
            initialized.remove(slot.getSlotId());
        }
    }

    /**
     * @param slot     广告位
     * @param listener 提供展示视频广告所需的 Activity
     */
    public void show(InterstitialSlot slot, InterstitialAdHost listener) {
        Logger.i(TextDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 103) + slot.getSlotId());
        UnifiedVivoInterstitialAd ad = initialized.get(slot.getSlotId());
        if (ad != null) {
            if (TextUtils.equals(slot.getType(), StringDecoder.decode(new byte[]{}, 200))) {
                // Picture ads show without more input; video ads need the Activity the host
                // supplies.
                ad.showAd();
            } else {
                ad.showVideoAd(listener.getActivity());
            }
        } else {
            if (slot != null) {
                // No stored ad means no load was made, or the ad was already closed, failed or
                // removed.
                slot.notifyShowFailed(TextDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 130), "", "");
            }
        }
    }
}
