/*
 * Clips an ImageView to a rounded rectangle of the radius given in pixels and hooks it into the
 * shared WidgetClicks wiring, so a tap reaches the listener set with setOnADWidgetClickListener
 * together with the area from setClickArea.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** An ImageView with rounded corners that reports taps to its widget listener. */
public class AdRoundedImageView extends ImageView {
    private final WidgetClicks clicks = new WidgetClicks();
    private final int radius;

    public AdRoundedImageView(Context context, int radiusPx) {
        super(context);
        this.radius = radiusPx;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the view's current width and height whenever it is
                // asked for, not from its size at construction.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // With a radius of 0 or less nothing is clipped.
        setClipToOutline(radiusPx > 0);
        clicks.attach(this);
    }

    public int getRadius() {
        return radius;
    }

    public void setClickArea(int clickArea) {
        clicks.clickArea = clickArea;
    }

    public void setOnADWidgetClickListener(AdWidgetListener listener) {
        clicks.listener = listener;
    }
}
