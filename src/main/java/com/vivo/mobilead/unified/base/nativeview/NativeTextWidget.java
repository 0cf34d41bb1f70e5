/*
 * Gives a template's text element its look on a TextView. The four corner radii are only stored,
 * and setTvBg reads them when it makes the colour background, so they must be set before that call
 * to take effect. An image background may come as a bitmap, as encoded bytes or as a file, and is
 * decoded on the calling thread.
 */
package com.vivo.mobilead.unified.base.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * The Android view of a template's text element: a TextView on a rounded colour or an image background.
 */
public class NativeTextWidget extends TextView {
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

    public NativeTextWidget(Context context) {
        super(context);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    /** Sets the padding of all sides. */
    public void setPadding(int side, float padding) {
        // The float padding is cast to int, so 7.9 becomes 7, and the result is set on all four
        // sides.
        int p = (int) padding;
        setPadding(p, p, p, p);
    }

    public void setBorderTopLeftRadius(int radius) {
        topLeftRadius = radius;
    }

    public void setBorderTopRightRadius(int radius) {
        topRightRadius = radius;
    }

    public void setBorderBottomLeftRadius(int radius) {
        bottomLeftRadius = radius;
    }

    public void setBorderBottomRightRadius(int radius) {
        bottomRightRadius = radius;
    }

    /** A rounded background of the colour; 0 takes the colour background away. */
    public void setTvBg(int color) {
        // Colour 0 removes any background, including an image set earlier.
        if (color == 0) {
            setBackground(null);
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // GradientDrawable takes eight values, an x and y radius for each corner in the order
        // top-left, top-right, bottom-right, bottom-left, so each stored radius appears twice.
        // Radii set after this call do not change the drawable already made.
        drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        setBackground(drawable);
    }

    public void setPicBg(Bitmap bitmap) {
        // A null bitmap, such as the result of a failed decode, leaves the current background in
        // place.
        if (bitmap != null) {
            setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    /** An image background from the image's bytes, or else its file. */
    public void setPicData(byte[] bytes, File file) {
        Bitmap bitmap = null;
        // Non-empty bytes take priority, and the file is tried only when there are none.
        // BitmapFactory returns null for data it cannot decode, which then changes nothing.
        if (bytes != null && bytes.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        setPicBg(bitmap);
    }
}
