/*
 * Base for the native ad banners. render(unit) stores the unit, runs the subclass hooks buildViews
 * and applyFullWidth, hands the unit's media view or else its bitmap to the subclass, and then
 * records the ad info and message. buildViews must run first, because the media hooks attach into
 * views it creates. Subclasses fill the public fields during these hooks. release undoes a render:
 * it cancels the animator, empties the view list, removes every child and drops the unit, after
 * which getImageUrl returns null.
 */
package app.store.data.cache.base;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.store.data.ad.AdInfo;
import app.store.data.ad.AdUnit;
import app.store.data.cache.NativeAdContent;
import app.store.data.cache.AdViewBinder;
import app.store.util.core.image.ImageLoader;

/**
 * Base of the native ad views: render() builds the views, sizes them, puts in the media (a view
 * or a bitmap) and the message; release() takes it down.
 */
public abstract class BaseAdView extends FrameLayout {
    /**
     * Set by render and cleared by release. Null means the view is not rendered or has been
     * released, which NativeAdView's image callbacks check before touching views.
     */
    public AdUnit adUnit;
    public NativeAdContent content;
    /**
     * Animator a subclass starts. release cancels it and nulls it, so a second release skips it.
     */
    public AnimatorSet isPostSplash;
    public AdViewBinder.Builder buildAdView;
    /**
     * Views a subclass registers while building. This class only clears the list on release.
     */
    public List<View> adjustForNotch = new ArrayList<>();
    public AdInfo adInfo;
    public String message;

    public BaseAdView(Context context, NativeAdContent content) {
        super(context);
        this.content = content;
    }

    public abstract String getTypeName();

    public abstract void addContentView(View view);

    public abstract void setBottomImage(Bitmap bitmap);

    public abstract void configureText(TextView buttonText);

    public abstract boolean applyFullWidth();

    public abstract void buildViews();

    public void render(AdUnit unit) {
        this.adUnit = unit;
        buildViews();
        applyFullWidth();
        // A media view wins over a bitmap. If both are null, no media is added, but the message is
        // still set.
        if (unit.mediaView != null) {
            addContentView(unit.mediaView);
        } else if (unit.bitmap != null) {
            setBottomImage(unit.bitmap);
        }
        setAdMessage(unit.adInfo, unit.message);
    }

    public void setAdMessage(AdInfo adInfo, String message) {
        this.adInfo = adInfo;
        this.message = message;
    }

    public String getImageUrl() {
        return adUnit == null ? null : adUnit.imageUrl;
    }

    /**
     * Called with a null bitmap, this returns an empty center-cropped image that an async load can
     * fill later.
     */
    public ImageView createImage(Context context, Bitmap bitmap) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (bitmap != null) image.setImageBitmap(bitmap);
        return image;
    }

    public void loadImage(String url, ImageLoader.ImageCallback callback) {
        ImageLoader.load(url, callback);
    }

    /** Keeps the button bar above the media, its buttons at the bottom end. */
    public void fitBottom(LinearLayout bar) {
        if (bar == null) return;
        bar.setGravity(Gravity.BOTTOM | Gravity.END);
        bar.bringToFront();
    }

    /**
     * Every child is removed and the unit is nulled, so callbacks still in flight see getImageUrl
     * and adUnit as null.
     */
    public void release() {
        if (isPostSplash != null) {
            isPostSplash.cancel();
            isPostSplash = null;
        }
        adjustForNotch.clear();
        removeAllViews();
        adUnit = null;
    }
}
