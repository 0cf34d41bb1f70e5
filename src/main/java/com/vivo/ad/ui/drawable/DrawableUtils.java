/*
 * Builds rounded-rectangle GradientDrawables for ad backgrounds from colour strings, turning each
 * string into a colour int with ColorParser and the corner radius from dp into pixels with
 * DensityUtils. createCardBackground hands straight to createSolidBackground, so both give the
 * same drawable.
 */
package com.vivo.ad.ui.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.vivo.ad.color.ColorParser;
import com.vivo.mobilead.util.DensityUtils;

/** Rounded backgrounds for ad cards and buttons, from colour strings. */
public class DrawableUtils {

    public static GradientDrawable createCardBackground(Context context, float radiusDp, String color) {
        return createSolidBackground(context, radiusDp, color);
    }

    public static GradientDrawable createSolidBackground(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(ColorParser.parseColor(color));
        drawable.setCornerRadius(DensityUtils.dpToPx(context, radiusDp));
        return drawable;
    }

    public static GradientDrawable createGradientBackground(Context context, float radiusDp, String startColor,
                                                            String endColor) {
        // The colours run left to right, the start colour at the left edge and the end colour at
        // the right; shape and radius are then set just as for the solid background.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ColorParser.parseColor(startColor), ColorParser.parseColor(endColor)});
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DensityUtils.dpToPx(context, radiusDp));
        return drawable;
    }
}
