package com.vivo.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ad image that takes a swipe: when the finger travels at least the threshold (in dp) the swipe
 * counts as a click of its area; the last swipe's length is kept for the close report.
 */
public class AdDistanceView extends ImageView {
    private final WidgetClicks clicks = new WidgetClicks();
    private float threshold = 10f;
    private double distance;
    private float downX;
    private float downY;
    private float downRawX;
    private float downRawY;

    public AdDistanceView(Context context) {
        super(context);
    }

    public void setDistanceThreshold(float thresholdDp) {
        this.threshold = thresholdDp;
    }

    /** Length of the last swipe, in dp. */
    public double getDistance() {
        return distance;
    }

    public void setClickArea(int clickArea) {
        clicks.clickArea = clickArea;
    }

    public void setOnADWidgetClickListener(AdWidgetListener listener) {
        clicks.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                float density = getResources().getDisplayMetrics().density;
                double dx = event.getX() - downX;
                double dy = event.getY() - downY;
                distance = Math.sqrt(dx * dx + dy * dy) / (density <= 0 ? 1 : density);
                if (distance >= threshold) {
                    clicks.dispatch(this, (int) downRawX, (int) downRawY, (int) downX, (int) downY);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
