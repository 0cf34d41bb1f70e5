/*
 * Carries one native ad's data (an AdInfo, two bitmaps, text fields, a view and optional hooks)
 * and connects it to the views that show it. buttonBar and getTopTextSize first pass the container
 * or listener, the click views and the params to a registered AdEvent or GameManager hook, then
 * set labels on the AdInfo and mark it shown unless its ad type is -1. bottomLayout forwards to
 * buttonBar with a cast. leftListener tears the object down, after which getDelaySeconds returns
 * null.
 */
package app.store.data.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.store.core.data.log.Logger;
import app.store.data.model.AdInfo;

public class NativeAdData {
    public Object bottomLayout;
    /**
     * Ad record set by the two-argument constructor; a getAdType() of -1 skips labelling in
     * buttonBar and getTopTextSize.
     */
    public AdInfo buttonBar;
    /**
     * Bitmap returned by getConfigValue(); leftListener drops it without recycling it.
     */
    public Bitmap getImageUrl;
    public String cachedBitmap;
    public String onImageLoaded;
    /**
     * Bitmap set through cachedBitmap(Bitmap); leftListener recycles it.
     */
    public Bitmap parseInt;
    public String bindData;
    public String buildAdView;
    public DownloadCallback adjustForNotch;
    public String leftListener;
    public String defaultWidth;
    public View getTopTextSize;
    /**
     * Optional hook that buttonBar runs before labelling the ad.
     */
    public AdEvent getDelaySeconds;
    /**
     * Optional hook that getTopTextSize runs before labelling the ad.
     */
    public GameManager isPostSplash;
    /**
     * List returned by getDelaySeconds(); leftListener clears it and sets it to null.
     */
    public List<String> getConfigValue = new ArrayList<>();
    public StringDecoder2 bottomViewId;
    public AppContextHolder addContentView;

    public NativeAdData() {
    }

    /**
     * The context is unused; only the AdInfo is kept.
     */
    public NativeAdData(Context context, AdInfo adInfo) {
        this.buttonBar = adInfo;
    }

    /**
     * The hook sees the container before the ad is labelled and marked shown; both labels depend
     * on isVideoAd.
     */
    public void buttonBar(ViewGroup parent, List<View> views, FrameLayout.LayoutParams params) {
        if (getDelaySeconds != null) {
            getDelaySeconds.leftListener(parent, views, params);
        }
        // A null AdInfo or ad type -1 skips labelling and marking it shown.
        if (this.buttonBar != null&&this.buttonBar.getAdType()!=-1) {
            this.buttonBar.setLabels(buttonBar.isVideoAd() ? app.common.text.codec.impl.StringDecoder.leftListener(new byte[]{}, 117) : app.common.text.codec.impl.StringDecoder2.leftListener(new byte[]{}, 52), buttonBar.isVideoAd() ? app.common.text.codec.impl.StringDecoder2.leftListener(new byte[]{}, 33) : app.common.text.codec.impl.StringDecoder.leftListener(new byte[]{}, 242));
            this.buttonBar.markShown();
        }
    }

    public List<String> getDelaySeconds() {
        return this.getConfigValue;
    }

    public void defaultWidth(StringDecoder2 listener) {
        this.bottomViewId = listener;
    }

    public String bindData() {
        return buildAdView;
    }

    public String getImageUrl() {
        return defaultWidth;
    }

    public String addContentView() {
        return leftListener;
    }

    public Bitmap getConfigValue() {
        return getImageUrl;
    }

    public String bottomViewId() {
        return cachedBitmap;
    }

    public View isPostSplash() {
        return getTopTextSize;
    }

    /**
     * Same order as buttonBar, but with the GameManager hook, a listener in place of the
     * container, and different label constants.
     */
    public void getTopTextSize(AppContextHolder listener, List<View> views, FrameLayout.LayoutParams params) {
        if (isPostSplash != null) {
            isPostSplash.leftListener(listener, views, params);
        }
        if (this.buttonBar != null&&this.buttonBar.getAdType()!=-1) {
            this.buttonBar.setLabels(buttonBar.isVideoAd() ? app.common.text.codec.impl.StringDecoder2.leftListener(new byte[]{}, 175) : app.common.text.codec.impl.StringDecoder.leftListener(new byte[]{}, 171), buttonBar.isVideoAd() ? app.common.text.codec.impl.StringDecoder2.leftListener(new byte[]{}, 149) : app.common.text.codec.impl.StringDecoder.leftListener(new byte[]{}, 12));
            this.buttonBar.markShown();
        }
    }

    public AdInfo onImageLoaded() {
        return this.buttonBar;
    }

    public String buildAdView() {
        return onImageLoaded;
    }

    /**
     * A params object that isn't a FrameLayout.LayoutParams throws ClassCastException before
     * anything runs.
     */
    public void bottomLayout(ViewGroup parent, List<View> views, ViewGroup.LayoutParams params) {
        buttonBar(parent, views, (FrameLayout.LayoutParams) params);
    }

    public Bitmap parseInt() {
        return parseInt;
    }

    public String adjustForNotch() {
        return this.bindData;
    }

    /**
     * Releases the bitmaps, listeners and views held by this object.
     */
    public void leftListener() {
        // The AdInfo's views are cleared first, then bitmaps and references are released, and the
        // AdInfo slot is recycled last.
        if (this.buttonBar != null) {
            this.buttonBar.clearViews();
        }
        Logger.getImageUrl(app.common.text.codec.impl.StringDecoder.leftListener(new byte[]{}, 176), app.common.text.codec.impl.StringDecoder.leftListener(new byte[]{}, 79));
        // Only a bitmap that is not yet recycled is recycled, so a second call does not recycle it
        // twice.
        if (parseInt != null && !parseInt.isRecycled()) {
            parseInt.recycle();
        }
        parseInt = null;
        getImageUrl = null;
        if (bottomLayout != null) {
            bottomLayout = null;
        }
        // Once the list is null, getDelaySeconds() returns null to later callers.
        if (getConfigValue != null) {
            getConfigValue.clear();
            getConfigValue = null;
        }
        if (adjustForNotch != null) {
            adjustForNotch = null;
        }
        if (getDelaySeconds != null) {
            getDelaySeconds = null;
        }
        if (bottomViewId != null) {
            bottomViewId = null;
        }
        if (addContentView != null) {
            addContentView = null;
        }
        if (buttonBar != null) {
            buttonBar.recycleSlot();
        }
        if (getTopTextSize != null) {
            getTopTextSize = null;
        }
    }

    /**
     * Replaces any earlier bitmap without recycling it; leftListener recycles only the current
     * one.
     */
    public void cachedBitmap(Bitmap bitmap) {
        this.parseInt = bitmap;
    }

    public interface DownloadCallback {
    }

    /**
     * Hook for buttonBar; it receives the container, the click views and the layout params.
     */
    public interface AdEvent {
        void leftListener(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params);
    }

    public interface StringDecoder2 {
    }

    /**
     * Callbacks for video loading and playback stages, plus leftListener with an int and a
     * message.
     */
    public interface AppContextHolder {

        void leftListener(int s, String msg);

        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

    }

    /**
     * Hook for getTopTextSize; it receives the AppContextHolder in place of a container.
     */
    public interface GameManager {
        void leftListener(AppContextHolder addSplashListener, List<View> clickView, FrameLayout.LayoutParams params);
    }
}
