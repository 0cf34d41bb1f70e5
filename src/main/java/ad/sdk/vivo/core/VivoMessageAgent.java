/*
 * Loads one native-express ad per slot through the ad SDK and hands its ready view to an
 * AdRequester when an open is asked. The ads and views maps are both keyed by slot id. loadMsg
 * fills ads at once and fills views on onAdReady, and clearTimeOutAd empties both. onPause and
 * onResume set and clear a flag, and an openSplash that arrives while it is set is parked and
 * replayed on resume.
 */
package ad.sdk.vivo.core;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.reward.AdManager;
import ad.sdk.core.common.AdInfo;
import ad.sdk.core.common.AdRequester;

/**
 * The message agent: loads a self-rendered (native-express) ad for a slot and, on open, puts its
 * view into the asking Activity; an open while the game is paused waits for onResume.
 */
public class VivoMessageAgent {
    /**
     * Holds each ad from loadMsg, by slot; an entry leaves on load failure or in clearTimeOutAd.
     */
    private final SparseArray<UnifiedVivoNativeExpressAd> ads = new SparseArray<>();
    private final SparseArray<VivoNativeExpressView> views = new SparseArray<>();
    /**
     * Only one open is parked; a second open while paused replaces the first.
     */
    private AdInfo pendingInfo;
    private AdRequester pendingListener;
    private boolean paused;

    public void loadMsg(final AdInfo adInfo) {
        final int slot = adInfo.getSlotId();
        UnifiedVivoNativeExpressAd ad = new UnifiedVivoNativeExpressAd(AdManager.getInstance().getApplication(),
                new AdParams.Builder(adInfo.getAdId()).build(), new UnifiedVivoNativeExpressAdListener() {
                    @Override
                    public void onAdReady(VivoNativeExpressView expressView) {
                        views.put(slot, expressView);
                        adInfo.markLoaded();
                        adInfo.notifyLoaded();
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        adInfo.notifyLoadFailed("", "", String.valueOf(error.getCode()), error.getMsg());
                        ads.remove(slot);
                    }

                    @Override
                    public void onAdShow(VivoNativeExpressView expressView) {
                        adInfo.notifyShow();
                    }

                    @Override
                    public void onAdClick(VivoNativeExpressView expressView) {
                        adInfo.notifyClick();
                    }

                    @Override
                    public void onAdClose(VivoNativeExpressView expressView) {
                        adInfo.notifyClose();
                        // Closing ends the slot's ad: it is destroyed, its view detached and both
                        // entries dropped, so the next open of this slot fails until loadMsg runs
                        // again.
                        clearTimeOutAd(adInfo);
                    }
                });
        // Stored before loadAd starts, so the failure and close paths can remove it by slot.
        ads.put(slot, ad);
        ad.loadAd();
    }

    public void openSplash(AdInfo adInfo, AdRequester listener) {
        if (paused) {
            pendingInfo = adInfo;
            pendingListener = listener;
            return;
        }
        VivoNativeExpressView view = views.get(adInfo.getSlotId());
        // A slot with no ready view (not loaded, failed or already closed), or a missing listener,
        // reports a show failure with empty fields.
        if (view == null || listener == null) {
            adInfo.notifyShowFailed("", "", "", "");
            return;
        }
        // The view and the slot's tag go to the requester's decode; this class does not attach the
        // view anywhere itself.
        listener.decode(view, adInfo.getTag());
    }

    public void clearTimeOutAd(AdInfo adInfo) {
        UnifiedVivoNativeExpressAd ad = ads.get(adInfo.getSlotId());
        if (ad != null) {
            ad.destroy();
        }
        VivoNativeExpressView view = views.get(adInfo.getSlotId());
        // The view is detached from its parent before the entries are dropped, so it leaves the
        // screen; for an unloaded slot nothing happens.
        if (view != null && view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        ads.remove(adInfo.getSlotId());
        views.remove(adInfo.getSlotId());
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        if (pendingInfo != null) {
            AdInfo info = pendingInfo;
            AdRequester listener = pendingListener;
            // The parked request is cleared before the replay, so it runs exactly once.
            pendingInfo = null;
            pendingListener = null;
            openSplash(info, listener);
        }
    }
}
