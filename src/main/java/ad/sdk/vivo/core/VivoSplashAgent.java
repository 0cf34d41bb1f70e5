/*
 * Loads one interstitial ad per slot and shows it as soon as it reports ready, unless onPause has
 * set the paused flag; in that case the ready ad is parked and shown by onResume. The ads map,
 * keyed by slot id, holds each ad from loadSplash until it fails, closes or is cleared by
 * clearTimeOutAd. Clearing also drops a parked ad, so a destroyed one is never shown later.
 */
package ad.sdk.vivo.core;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import ad.sdk.common.common.core.AppContextHolder;
import ad.sdk.core.common.AdInfo;
import ad.sdk.core.common.AdRequester;

/**
 * The splash agent: loads the open-screen ad of a slot as the SDK's full-screen ad and shows it
 * as soon as it is ready; while the game is paused the show waits for onResume.
 */
public class VivoSplashAgent {
    private final SparseArray<UnifiedVivoInterstitialAd> ads = new SparseArray<>();
    /**
     * At most one ready ad waits for resume; a second one that becomes ready while paused replaces
     * it.
     */
    private UnifiedVivoInterstitialAd pendingShow;
    private boolean paused;

    public void loadSplash(String adId, final AdInfo adInfo, AdRequester listener) {
        // The ad is built on the requester's Activity, or on the Activity held by AppContextHolder
        // when there is no requester.
        Activity activity = listener != null ? listener.getActivity() : AppContextHolder.getInstance().getActivity();
        // A one-slot array lets the listener, which is built before the ad exists, reach the ad;
        // it is filled before loadAd so every callback sees it.
        final UnifiedVivoInterstitialAd[] holder = new UnifiedVivoInterstitialAd[1];
        UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(activity, new AdParams.Builder(adId).build(),
                new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        adInfo.markLoaded();
                        adInfo.notifyLoaded();
                        if (paused) {
                            pendingShow = holder[0];
                        } else {
                            holder[0].showAd();
                        }
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        adInfo.notifyLoadFailed("", "", String.valueOf(error.getCode()), error.getMsg());
                        ads.remove(adInfo.getSlotId());
                    }

                    @Override
                    public void onAdShow() {
                        adInfo.notifyShow();
                    }

                    @Override
                    public void onAdClick() {
                        adInfo.notifyClick();
                    }

                    @Override
                    public void onAdClose() {
                        adInfo.notifyClose();
                        ads.remove(adInfo.getSlotId());
                        // After close the ad is removed and destroyed, so a later show for this
                        // slot needs a new loadSplash.
                        holder[0].destroy();
                    }
                });
        holder[0] = ad;
        ads.put(adInfo.getSlotId(), ad);
        ad.loadAd();
    }

    public void clearTimeOutAd(AdInfo adInfo) {
        UnifiedVivoInterstitialAd ad = ads.get(adInfo.getSlotId());
        if (ad != null) {
            ad.destroy();
            ads.remove(adInfo.getSlotId());
            if (pendingShow == ad) {
                pendingShow = null;
            }
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        if (pendingShow != null) {
            UnifiedVivoInterstitialAd ad = pendingShow;
            // Cleared before showAd, so the parked ad is shown once per resume.
            pendingShow = null;
            ad.showAd();
        }
    }
}
