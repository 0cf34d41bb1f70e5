package app.store.data.cache;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** The texts and fallback image of a native ad, and the callbacks its views register. */
public class NativeAdContent {
    public String title;
    public String subtitle;
    public String actionText;
    public Bitmap fallbackBitmap;
    public final List<AdEvents.Callback> callbacks = new ArrayList<>();

    public Bitmap getFallbackBitmap() { return fallbackBitmap; }
    public String getActionText() { return actionText; }
    public String getSubtitle() { return subtitle; }
    public String getTitle() { return title; }

    public void registerCallback(AdEvents.Callback callback) {
        callbacks.add(callback);
    }
}
