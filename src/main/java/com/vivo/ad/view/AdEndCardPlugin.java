/*
 * Builds the end card's swipe strip and turns a swipe on it into an interaction click. The
 * constructor decides once whether the strip exists; onTouch, wired to it, records each swipe's
 * end point in view-local pixels and its length in dp, which getX, getY and getZ return, then
 * calls the InteractionListener when the length reaches the configured minimum.
 */
package com.vivo.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdSlotInfo;
import com.vivo.ad.model.AnimationConfig;
import com.vivo.mobilead.unified.base.view.interaction.InteractionListener;

/**
 * The end card's slide-to-open strip: present only when the ad carries a valid slide setting. A swipe
 * at least as long as the setting's minimum distance is an interaction click; the swipe's end point
 * and length are kept for the close report.
 */
public class AdEndCardPlugin {
    private final AdItem adItem;
    private final AdWidgetListener widgetListener;
    private final InteractionListener interactionListener;
    private final View view;
    private double x;
    private double y;
    private double z;
    private float downX;
    private float downY;

    public AdEndCardPlugin(Context context, AdItem adItem, AdWidgetListener widgetListener,
                           InteractionListener interactionListener) {
        this.adItem = adItem;
        this.widgetListener = widgetListener;
        this.interactionListener = interactionListener;
        AdSlotInfo slot = adItem == null ? null : adItem.getActionInfo();
        // The view exists only when the action info is present with valid materials, so onTouch,
        // reachable only through that view, can read getActionInfo without a null check.
        this.view = slot != null && slot.hasValidMaterials() ? createView(context) : null;
    }

    /** The strip, or null when the ad has no slide setting. */
    public View getView() {
        return view;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /** Length of the last swipe, in dp. */
    public double getZ() {
        return z;
    }

    public AdWidgetListener getWidgetListener() {
        return widgetListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    private View createView(Context context) {
        RelativeLayout strip = new RelativeLayout(context);
        // A full-width strip 48dp tall, black at alpha 0x33 of 0xFF.
        strip.setBackgroundColor(Color.argb(0x33, 0, 0, 0));
        strip.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * context.getResources().getDisplayMetrics().density)));
        strip.setOnTouchListener((v, event) -> onTouch(v, event));
        return strip;
    }

    /**
     * Returning true for every event keeps the gesture on this strip, which is what lets ACTION_UP
     * arrive after ACTION_DOWN.
     */
    boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float density = v.getResources().getDisplayMetrics().density;
            double dx = event.getX() - downX;
            double dy = event.getY() - downY;
            // The end point is stored even when the swipe turns out too short to count.
            x = event.getX();
            y = event.getY();
            // Pixels divided by density give dp: at density 3 a 90px horizontal swipe is 30dp,
            // enough for the default minimum of 10dp; a density of zero or less is taken as 1.
            z = Math.sqrt(dx * dx + dy * dy) / (density <= 0 ? 1 : density);
            AnimationConfig config = adItem.getActionInfo().getAnimationConfig();
            // Without an animation config the minimum is 10dp.
            float min = config != null ? config.getMinDistance() : 10f;
            if (z >= min && interactionListener != null) {
                interactionListener.onInteractionClick(adItem.getActionInfo().getAdType(), z, v,
                        (int) downX, (int) downY, (int) x, (int) y);
            }
        }
        return true;
    }
}
