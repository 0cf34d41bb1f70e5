/*
 * Reads display metrics from the context's resources: width and height in pixels, and pixels
 * converted to dp by dividing by the density and rounding to the nearest integer.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;

/** The screen's size in pixels, and pixels in dp. */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int pxToDp(Context context, int px) {
        // The density is a float, so the division is exact before rounding: 1080 px at 3.0 gives
        // 360, and 1081 px at 2.0 gives 540.5, which rounds to 541.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
