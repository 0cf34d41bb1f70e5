/*
 * Turns one loaded banner ad into a view and reports its life to the app's listener. loadAd() runs
 * the base class's load. On success, onLoaded builds a fresh view, resets the shown flag and
 * passes the view to onAdReady; on failure, onAdFailed gets the error. The view reports onAdShow
 * on its first attach while the ad is not destroyed. A tap on its row opens the ad and reports
 * onAdClick. The close button reports onAdClose and then destroys the ad, which also takes the
 * view out of its parent.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.info.AdInfoView;
import com.vivo.mobilead.util.AdJumpUtils;

/**
 * The public banner ad: loadAd() asks the SDK for an ad of the slot and hands the banner's view to the app in
 * onAdReady. The view tells onAdShow when it is first attached; a click opens the ad, its close button closes it.
 */
public class UnifiedVivoBannerAd extends BannerAdWrapper {
    private final Activity activity;
    private final UnifiedVivoBannerAdListener listener;
    private RelativeLayout bannerView;
    /**
     * Set on the first attach of the current view and reset after each new view is built, so each
     * loaded ad reports onAdShow at most once even if the app detaches and re-attaches its view.
     */
    private boolean shown;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, adParams);
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    @Override
    protected void onLoaded(AdItem adItem) {
        // Each successful load builds a new view; the previous one is not reused.
        bannerView = buildView(adItem);
        shown = false;
        if (listener != null) {
            listener.onAdReady(bannerView);
        }
    }

    @Override
    protected void onLoadFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    // RelativeLayout > FrameLayout > FrameLayout > FrameLayout > LinearLayout holding the app info, the title and close
    private RelativeLayout buildView(final AdItem adItem) {
        RelativeLayout root = new RelativeLayout(activity) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                // The destroyed check keeps a view that is attached again after close or destroy
                // from reporting a show.
                if (!shown && !destroyed) {
                    shown = true;
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            }
        };
        FrameLayout outer = new FrameLayout(activity);
        FrameLayout middle = new FrameLayout(activity);
        FrameLayout inner = new FrameLayout(activity);
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setBackgroundColor(Color.WHITE);

        AdInfoView infoView = new AdInfoView(activity);
        infoView.bindAdInfo(adItem, activity);
        container.addView(infoView);

        TextView title = new TextView(activity);
        title.setTextColor(Color.BLACK);
        // The description stands in when the title is empty.
        title.setText(TextUtils.isEmpty(adItem.getTitle()) ? adItem.getDesc() : adItem.getTitle());
        // Width 0 with weight 1 gives the title all the room left between the info view and the
        // close button.
        container.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView close = new TextView(activity);
        close.setText("\u00d7");
        close.setTextColor(Color.DKGRAY);
        close.setPadding(24, 8, 24, 8);
        // The close button has its own click listener, so a tap on it closes the banner instead of
        // reaching the row's listener that opens the ad.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        container.addView(close);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is read from the field at tap time, not from the buildView parameter, so
                // after destroy sets it to null a tap on a stale view does nothing.
                if (!destroyed && UnifiedVivoBannerAd.this.adItem != null) {
                    AdJumpUtils.openAdLink(activity, UnifiedVivoBannerAd.this.adItem, false, adParams.getPositionId(), 0);
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            }
        });

        inner.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        middle.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        outer.addView(middle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(outer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * The listener hears onAdClose while the ad and its view still exist; destroy then removes the
     * view and marks the ad destroyed.
     */
    private void close() {
        if (listener != null) {
            listener.onAdClose();
        }
        destroy();
    }

    @Override
    public void destroy() {
        // The view is removed from whatever ViewGroup the app added it to before the reference is
        // dropped, so closing takes the banner off the screen.
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
        // super.destroy sets destroyed, which also keeps a load still in flight from calling
        // onLoaded or onLoadFailed.
        super.destroy();
    }
}
