/*
 * Reads the screen's pixel width and height from the first non-null context's display metrics,
 * then returns that same size on every later call.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.AdScreenSize;

/** The size of the device's screen in pixels, read once. */
public class ScreenInfoManager {
    private static final ScreenInfoManager INSTANCE = new ScreenInfoManager();
    private volatile AdScreenSize screenSize;

    public static ScreenInfoManager getInstance() {
        return INSTANCE;
    }

    public AdScreenSize getScreenSize(Context context) {
        // With a null context before the first read, this returns null. The check is unlocked, so
        // two threads may each read and store a size.
        if (screenSize == null && context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenSize = new AdScreenSize(dm.widthPixels, dm.heightPixels);
        }
        return screenSize;
    }
}
