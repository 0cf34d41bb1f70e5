/*
 * Keeps two SparseArrays keyed by slot id: the SDK native ad from loadIconAD and its view from the
 * ready callback. openIconAd needs both that view and an AdRequester, and hands the wrapped view
 * to decode, which adds it to the Activity's content. closeIconAd only detaches the view.
 * clearTimeOutAd also destroys and forgets the ad, and onDestroy destroys every ad.
 */
package ad.sdk.vivo.core;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.reward.AdManager;
import ad.sdk.core.common.AdInfo;
import ad.sdk.core.common.AdRequester;

/**
 * The floating-icon agent: loads a small self-rendered ad for a slot and, on open, floats it at
 * the top end of the asking Activity until it is closed.
 */
public class VivoIconAgent {
    private final SparseArray<UnifiedVivoNativeExpressAd> ads = new SparseArray<>();
    private final SparseArray<VivoNativeExpressView> views = new SparseArray<>();

    public void loadIconAD(final AdInfo adInfo) {
        // From AdInfo.getCode, so it is 0 when the code param does not parse.
        final int slot = adInfo.getSlotId();
        UnifiedVivoNativeExpressAd ad = new UnifiedVivoNativeExpressAd(AdManager.getInstance().getApplication(),
                new AdParams.Builder(adInfo.getAdId()).build(), new UnifiedVivoNativeExpressAdListener() {
                    @Override
                    public void onAdReady(VivoNativeExpressView expressView) {
                        // For AdInfo, markLoaded sets loadSuccess and notifyLoaded records
                        // "loaded".
                        views.put(slot, expressView);
                        adInfo.markLoaded();
                        adInfo.notifyLoaded();
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        adInfo.notifyLoadFailed("", "", String.valueOf(error.getCode()), error.getMsg());
                        // The failed ad is forgotten, so a retry must call loadIconAD again.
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
                        closeIconAd(adInfo);
                    }
                });
        ads.put(slot, ad);
        ad.loadAd();
    }

    public void openIconAd(AdInfo adInfo, AdRequester listener) {
        // The view exists only after onAdReady; before that, or after clearTimeOutAd, the slot
        // gets a showFailed with empty fields.
        VivoNativeExpressView view = views.get(adInfo.getSlotId());
        if (view == null || listener == null) {
            adInfo.notifyShowFailed("", "", "", "");
            return;
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // AdRequester's default decode first removes the view from any old parent, so opening
        // twice moves the view rather than adding it twice.
        listener.decode(view, adInfo.getTag());
    }

    public void closeIconAd(AdInfo adInfo) {
        VivoNativeExpressView view = views.get(adInfo.getSlotId());
        // A close is reported only if the view was attached, so a second close does nothing; the
        // view stays stored and can be opened again.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            adInfo.notifyClose();
        }
    }

    public void clearTimeOutAd(AdInfo adInfo) {
        // Detaches first (reporting a close if shown), then destroys the ad and forgets both
        // entries.
        closeIconAd(adInfo);
        UnifiedVivoNativeExpressAd ad = ads.get(adInfo.getSlotId());
        if (ad != null) {
            ad.destroy();
        }
        ads.remove(adInfo.getSlotId());
        views.remove(adInfo.getSlotId());
    }

    public void onDestroy() {
        // Destroys each stored ad; the views are dropped without being detached.
        for (int i = 0; i < ads.size(); i++) {
            ads.valueAt(i).destroy();
        }
        ads.clear();
        views.clear();
    }
}
