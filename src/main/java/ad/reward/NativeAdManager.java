/*
 * Loads native ads per slot and manages their lifetime. loadAD creates the SDK ad with a
 * NativeAdLoadListener and keeps it by slot id. The pause, resume and destroy hooks work on the
 * video views of the holders in mNativeBeans. clearTimeOutAd removes one slot's ad and holder, and
 * onDestroy removes them all.
 */
package ad.reward;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.ad.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.HashMap;
import java.util.Map;

import AdTypes.Sdk.reward.NativeAdTypes.AdHolder;
import ad.sdk.common.common.core.AppContextHolder;
import ad.sdk.core.common.AdInfo;

/**
 * The native-ad agent: loads a slot's native ad; NativeAdLoadListener turns the answer into an
 * AdHolder kept here under the slot's key. Video ads pause and resume with the game.
 */
public class NativeAdManager {
    public final Map<String, AdHolder> mNativeBeans = new HashMap<>();
    private final SparseArray<VivoNativeAd> ads = new SparseArray<>();

    public void loadAD(AdInfo adInfo) {
        Activity activity = AppContextHolder.getInstance().getActivity();
        // Uses the current Activity, or the Application when no Activity is held.
        VivoNativeAd ad = new VivoNativeAd(activity != null ? activity : AdManager.getInstance().getApplication(),
                new AdParams.Builder(adInfo.getAdId()).build(), new NativeAdLoadListener(this, adInfo));
        // A second load for the same slot id replaces the stored ad without destroying the earlier
        // one.
        ads.put(adInfo.getSlotId(), ad);
        ad.loadAd();
    }

    public void clearTimeOutAd(AdInfo adInfo) {
        VivoNativeAd ad = ads.get(adInfo.getSlotId());
        if (ad != null) {
            ad.destroy();
        }
        ads.remove(adInfo.getSlotId());
        // Holders are keyed by getVideoListener(), the slot key, not by the slot id used for the
        // ads map.
        AdHolder holder = mNativeBeans.remove(adInfo.getVideoListener());
        if (holder != null && holder.videoView != null) {
            holder.videoView.release();
        }
    }

    public void onPause() {
        for (AdHolder holder : mNativeBeans.values()) {
            if (holder.videoView != null) {
                holder.videoView.pause();
            }
        }
    }

    public void onResume() {
        for (AdHolder holder : mNativeBeans.values()) {
            // Only videos whose listener last reported PAUSED restart; completed, errored or idle
            // ones are left alone.
            if (holder.videoView != null && holder.getVideoListener().state == AdTypes.Sdk.reward.NativeAdTypes.VideoListener.PAUSED) {
                holder.videoView.start();
            }
        }
    }

    public void onDestroy() {
        for (int i = 0; i < ads.size(); i++) {
            ads.valueAt(i).destroy();
        }
        ads.clear();
        for (AdHolder holder : mNativeBeans.values()) {
            if (holder.videoView != null) {
                holder.videoView.release();
            }
        }
        mNativeBeans.clear();
    }
}
