package app.store.data.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.store.data.app.AdListener;
import app.store.data.app.SplashBuilder;

/**
 * Base of the image/plaque ad views: render() builds the root, lays it out from the config and puts
 * in the content; a click on a clickable view goes to onClick() and the listener; close() removes it.
 */
public abstract class BaseAdView extends FrameLayout {
    public final AdListener listener;
    public SplashBuilder.BuildAdViewImpl buildAdView;
    public List<View> clickableViews = new ArrayList<>();

    public BaseAdView(Context context, AdListener listener) {
        super(context);
        this.listener = listener;
    }

    public abstract void onClick();

    public abstract String getImageUrl();

    public abstract void addContentView(View contentView);

    public abstract void setBitmap(Bitmap bitmap);

    public abstract boolean loadAd();

    public abstract void adjustForNotch();

    /** Builds and lays out the ad with a bitmap or a content view; false when the layout failed. */
    public boolean render(Bitmap bitmap, View content) {
        adjustForNotch();
        if (!loadAd()) {
            return false;
        }
        if (bitmap != null) {
            setBitmap(bitmap);
        } else if (content != null) {
            addContentView(content);
        }
        for (View view : clickableViews) {
            if (view == null) continue;
            view.setOnClickListener(v -> {
                onClick();
                if (listener != null) listener.onAdClick();
            });
        }
        return true;
    }

    public void close() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
