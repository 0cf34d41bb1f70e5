package com.vivo.ad.view.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.vivo.mobilead.util.AssetImageLoader;

/** Loads an ad icon from the first asset name that exists, else the given drawable resource. */
public class IconLoader {

    public static Drawable loadIcon(Context context, int defaultResId, String... assetNames) {
        if (assetNames != null) {
            for (String name : assetNames) {
                Drawable drawable = AssetImageLoader.loadDrawable(context, name);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        if (defaultResId != 0 && context != null) {
            try {
                return context.getDrawable(defaultResId);
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
