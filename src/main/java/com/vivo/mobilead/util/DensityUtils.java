/*
 * Each conversion reads the density from the resources' DisplayMetrics and they differ only in
 * rounding: adding 0.5 then truncating, Math.round, or ceil. Example at density 2.75, 3 dp is 8.25
 * px, so dp2px and dpToPxRounded give 8 and dpToPxCeil gives 9.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Converts between dp and pixels with the display's density. */
public class DensityUtils {

    private static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 and truncating rounds positive values half up, but truncation goes toward
        // zero for negatives: -1.2 becomes 0 here, while Math.round gives -1.
        return (int) (dp * density(context) + 0.5f);
    }

    public static int dp2pxRound(Context context, float dp) {
        return Math.round(dp * density(context));
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * density(context) + 0.5f);
    }

    public static int dpToPxRounded(Context context, float dp) {
        return Math.round(dp * density(context));
    }

    public static int dpToPxCeil(Context context, float dp) {
        return (int) Math.ceil(dp * density(context));
    }

    public static int sizeToPx(Context context, float dp) {
        return (int) (dp * density(context) + 0.5f);
    }

    /**
     * The inverse with the same rounding: 1080 px at density 3 gives 360 dp.
     */
    public static int toDp(Context context, float px) {
        return (int) (px / density(context) + 0.5f);
    }

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return toDp(context, metrics.widthPixels);
    }

    public static int getScreenHeightDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return toDp(context, metrics.heightPixels);
    }

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public static int getOrientation(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Any orientation other than landscape, including an undefined one, is reported as 1.
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }
}
