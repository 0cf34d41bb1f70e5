/*
 * A styled TextView that serves as an ad's action button. onTouchEvent stores the coordinates of
 * each ACTION_UP in fields. The click listener set in the constructor then passes those
 * coordinates to the OnAWClickListener, along with whether the ad is a deep-link ad and the static
 * click source. setText(AdItem) binds the ad and shows the text AdDisplayUtils gives for it, and
 * updateStyle can be called again later to refresh that text.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.OnAWClickListener;
import com.vivo.mobilead.model.click.ClickParams;
import com.vivo.mobilead.util.AdDisplayUtils;

/**
 * The action button of an ad (download, open, view): its text follows the ad's app state, and a click is told
 * to the OnAWClickListener with the raw and local touch point.
 */
public class AdActionButton extends TextView {
    private AdItem adItem;
    private OnAWClickListener clickListener;
    /**
     * Stored only for getClickArea; nothing in this class reads it.
     */
    private int clickArea;
    private int rawX;
    private int rawY;
    private int x;
    private int y;

    public AdActionButton(Context context) {
        super(context);
        // The listener reads clickListener and adItem when the click happens, so both may be set
        // after construction.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, rawX, rawY, x, y, adItem != null && AdDisplayUtils.isDeepLinkAd(adItem),
                            ClickParams.clickSource);
                }
            }
        });
    }

    public void initStyle() {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setTextColor(Color.WHITE);
        // Sizes are in dp scaled by the screen density; at density 3 the padding is 18 px vertical
        // and 60 px horizontal.
        int padV = (int) (6 * getResources().getDisplayMetrics().density);
        int padH = (int) (20 * getResources().getDisplayMetrics().density);
        setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0x41, 0x5F, 0xFF));
        // The radius equals the horizontal padding in pixels, which is 60 px at density 3.
        background.setCornerRadius(padH);
        setBackground(background);
    }

    public void setText(AdItem adItem) {
        this.adItem = adItem;
        updateStyle();
    }

    /** Shows the button text for the ad's app state now (not installed, installed, ...). */
    public void updateStyle() {
        // With no ad bound, the current text is kept.
        if (adItem != null) {
            setText(AdDisplayUtils.getButtonText(getContext(), adItem));
        }
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public int getClickArea() {
        return clickArea;
    }

    public void setOnAWClickListener(OnAWClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The coordinates are saved before super.onTouchEvent, which performs the click, so
            // the click listener gets this UP's point and not the previous one. Only UP is saved,
            // so a click reports the point where the finger lifted.
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            x = (int) event.getX();
            y = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
