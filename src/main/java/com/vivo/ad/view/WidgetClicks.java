/*
 * Holds one widget's click area, its listener and the point of the last ACTION_DOWN. attach
 * installs a touch listener that calls dispatch on ACTION_UP with those down coordinates;
 * AdDistanceView calls dispatch directly after its own swipe check.
 */
package com.vivo.ad.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.click.ClickParams;

/** Shared click wiring of the ad widgets: a tap is passed on with its area code and touch points. */
final class WidgetClicks {
    int clickArea;
    AdWidgetListener listener;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;

    @SuppressLint("ClickableViewAccessibility")
    void attach(final View view) {
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = event.getX();
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                dispatch(v, (int) downRawX, (int) downRawY, (int) downX, (int) downY);
            }
            // Events are consumed only while a listener is set; without one they fall through to
            // the view's own handling.
            return listener != null;
        });
    }

    void dispatch(View view, int rawX, int rawY, int x, int y) {
        AdWidgetListener l = listener;
        if (l == null) {
            return;
        }
        // An AdClickListener also gets the click area, with position 0, 0 and no deep link; a
        // plain listener gets the touch points only.
        if (l instanceof AdClickListener) {
            ((AdClickListener) l).onAdClick(view, rawX, rawY, x, y, 0d, 0d, false, clickArea, ClickParams.clickSource);
        } else {
            l.onClick(view, rawX, rawY, x, y, false, ClickParams.clickSource);
        }
    }
}
