/*
 * Drives the ad SDK's banner ads for AdSlot requests. loadBanner only marks the slot ready.
 * openBanner builds and loads the SDK banner, and its listener stores the ready view under the
 * slot's posId, reshapes it and hands it to the AdHost to attach. Two SparseArrays keyed by posId
 * hold the SDK ad object and its view: closeBanner drops the view, while clearTimeOutAd drops both
 * and destroys the ad. isBannerShowing is set by the show callback, cleared by closeBanner, and
 * gates the SDK close callback.
 */
package ad.reward.channel.impl;

import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import guard.strings.strings.codec.codec.StringCodec;
import guard.strings.strings.codec.codec.TextCodec;
import ad.reward.base.impl.channel.BannerViews;
import ad.stats.core.common.util.Logger;
import ad.reward.impl.base.AdHost;
import ad.reward.impl.base.AdSlot;

public class VivoBannerAgent {
    private static final String AGENTNAME = null;
    private static final String TAG = null;
    /**
     * One flag for all slots: any banner's show sets it and any closeBanner clears it.
     */
    private boolean isBannerShowing;
    /**
     * SDK banner objects by posId, added in openBanner and removed only in clearTimeOutAd.
     */
    private SparseArray<UnifiedVivoBannerAd> mBannerSparseArray = new SparseArray<>();
    /**
     * Ready banner views by posId, filled by onAdReady and emptied by closeBanner or
     * clearTimeOutAd.
     */
    private SparseArray<View> bannerSparseArray = new SparseArray<>();

    public void loadOfferWall(AdSlot adSlot) {
    }

    public void openOfferWall(AdSlot adSlot) {
    }

    /**
     * Each step tolerates a missing entry, so a slot that was never opened just has absent keys
     * removed; the ad is destroyed and its view detached before both entries go.
     */
    public void clearTimeOutAd(AdSlot adSlot) {
        int code = adSlot.getPosId();
        UnifiedVivoBannerAd unifiedVivoBannerAd = this.mBannerSparseArray.get(code);
        if (unifiedVivoBannerAd != null) {
            unifiedVivoBannerAd.destroy();
        }
        View bannerView = this.bannerSparseArray.get(code);
        if (bannerView != null) {
            BannerViews.removeFromParent(bannerView);
        }
        this.mBannerSparseArray.remove(code);
        this.bannerSparseArray.remove(code);
    }

    /**
     * No SDK request happens here: the slot's load flag is set and "loaded" is recorded at once,
     * and the real load waits for openBanner.
     */
    public void loadBanner(AdSlot adSlot) {
        adSlot.prepare();
        adSlot.request();
    }

    /**
     * The view is detached and the close reported only when one is stored; isBannerShowing is
     * cleared either way.
     */
    public void closeBanner(AdSlot adSlot) {
        if (this.bannerSparseArray.get(adSlot.getPosId()) != null) {
            View bannerView = this.bannerSparseArray.get(adSlot.getPosId());
            this.bannerSparseArray.remove(adSlot.getPosId());
            BannerViews.removeFromParent(bannerView);
            if (adSlot != null) {
                adSlot.onClosed();
            }
        }
        this.isBannerShowing = false;
    }

    public void openBanner(final AdSlot adSlot, final AdHost host) {
        AdParams.Builder params = new AdParams.Builder(adSlot.getCodeId());
        // Asks the SDK to refresh the banner every 30 seconds.
        params.setRefreshIntervalSeconds(30);
        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(host.getActivity(), params.build(), new UnifiedVivoBannerAdListener() {

            @Override
            public void onAdShow() {
                Logger.log(TextCodec.decode(new byte[]{}, 233), StringCodec.decode(new byte[]{}, 139));
                // onAdClose needs this flag set before it will call closeBanner.
                VivoBannerAgent.this.isBannerShowing = true;
                if (adSlot != null) {
                    adSlot.onShown();
                    adSlot.onImpression();
                }
            }

            @Override
            public void onAdReady(View bannerView) {
                Logger.log(StringCodec.decode(new byte[]{}, 234), TextCodec.decode(new byte[]{}, 134));
                // Stored before the layout changes, so closeBanner can still find and remove the
                // view if the reshaping below throws.
                VivoBannerAgent.this.bannerSparseArray.put(adSlot.getPosId(), bannerView);
                adSlot.onLoaded();
                if (host != null) {
                    // Let the SDK's nested banner layouts wrap their content and pin it to the bottom
                    try {
                        // Walks a fixed chain of first children (RelativeLayout, then three
                        // FrameLayouts, then a LinearLayout); any cast or null mismatch throws and
                        // is caught, leaving the SDK layout unchanged. Height -2 is WRAP_CONTENT,
                        // gravity 80 is Gravity.BOTTOM, and the container gets 10 px of bottom
                        // padding.
                        if (bannerView instanceof RelativeLayout) {
                            FrameLayout frameLayout = (FrameLayout) ((RelativeLayout) bannerView).getChildAt(0);
                            FrameLayout frameLayout1 = (FrameLayout) frameLayout.getChildAt(0);
                            FrameLayout root = (FrameLayout) frameLayout1.getChildAt(0);
                            LinearLayout llBannerContainer = null;
                            if (root.getChildAt(0) instanceof LinearLayout) {
                                llBannerContainer = (LinearLayout) root.getChildAt(0);
                            }
                            if (llBannerContainer instanceof LinearLayout) {
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llBannerContainer.getLayoutParams();
                                frameLayout.getLayoutParams().height = -2;
                                frameLayout1.getLayoutParams().height = -2;
                                root.getLayoutParams().height = -2;
                                root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), 0);
                                layoutParams.gravity = 80;
                                layoutParams.bottomMargin = 0;
                                llBannerContainer.setPadding(llBannerContainer.getPaddingLeft(), llBannerContainer.getPaddingTop(), llBannerContainer.getPaddingRight(), 10);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Wrap content both ways, with gravity 81 = BOTTOM (80) | CENTER_HORIZONTAL
                    // (1); because the params are set, AdRequester's default decode adds the view
                    // with them instead of its own.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
                    lp.gravity = 81;
                    bannerView.setLayoutParams(lp);
                    host.decode(bannerView, TextCodec.decode(new byte[]{}, 131));
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.log(TextCodec.decode(new byte[]{}, 10), TextCodec.decode(new byte[]{}, 188) + vivoAdError);
                if (adSlot != null) {
                    // The SDK's numeric code is passed as a string with an empty reason.
                    adSlot.onError(StringCodec.decode(new byte[]{}, 32), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdClick() {
                Logger.log(StringCodec.decode(new byte[]{}, 130), StringCodec.decode(new byte[]{}, 101));
                if (adSlot != null) {
                    adSlot.onClicked();
                }
            }

            @Override
            public void onAdClose() {
                Logger.log(StringCodec.decode(new byte[]{}, 162), TextCodec.decode(new byte[]{}, 183));
                // Closes only while the view is still stored and a banner is showing, so a close
                // after closeBanner has already run does not report twice.
                if (VivoBannerAgent.this.bannerSparseArray.get(adSlot.getPosId()) != null && VivoBannerAgent.this.isBannerShowing) {
                    VivoBannerAgent.this.closeBanner(adSlot);
                }
            }
        });
        // Stored before loadAd so clearTimeOutAd can destroy the ad even before any callback
        // arrives.
        this.mBannerSparseArray.put(adSlot.getPosId(), bannerAd);
        bannerAd.loadAd();
    }
}
