/*
 * Turns a touch sequence on a view into a slide event for an ad template. onTouch records raw
 * screen points from ACTION_DOWN through ACTION_UP in one shared list, which each new DOWN clears.
 * On UP, computeValue measures the slide from the first point to the last, and isTriggered
 * compares that value with minDistance. A slide reaches ClickHandler.onSlide only when it is
 * triggered and both a ClickHandler and an ad are set; onTouch reads the setters' fields only at
 * UP, so a change made mid-gesture applies to that gesture.
 */
package com.vivo.mobilead.unified.base.vaf;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.nativeview.LottieNativeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recognises the slide of an interactive template on a view: it collects the touch points and, when the slide is
 * at least the minimum distance, tells the ClickHandler. Interaction type 1 counts the upward distance, 2 the
 * horizontal one, any other the straight distance.
 */
public class GestureHandler implements View.OnTouchListener {
    private final LottieNativeView lottieView;
    private final View view;
    private final AdItem adItem;
    /**
     * Raw screen x, y of each touch event since the last ACTION_DOWN; only the first and the last
     * are used for the value.
     */
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private boolean autoDL;
    private String actionParam;
    private int interactionType;
    private float minDistance;
    private ClickHandler clickHandler;

    public GestureHandler(LottieNativeView lottieView, View view, AdItem adItem) {
        this.lottieView = lottieView;
        this.view = view;
        this.adItem = adItem;
    }

    public void setAutoDL(boolean autoDL) {
        this.autoDL = autoDL;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setMinDistance(float minDistance) {
        this.minDistance = minDistance;
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void reset() {
        points.clear();
    }

    public void addPoint(Pair<Float, Float> point) {
        points.add(point);
    }

    /**
     * Example: type 1, down at y 800 and up at y 500, gives dy -300 and a value of 300. Type 2,
     * with x going from 400 to 250, gives 150. Any other type, with dx 30 and dy 40, gives 50.
     * Fewer than two points gives 0.
     */
    public double computeValue() {
        if (points.size() < 2) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        double dx = last.first - first.first;
        double dy = last.second - first.second;
        if (interactionType == 1) {
            return -dy;
        }
        if (interactionType == 2) {
            return Math.abs(dx);
        }
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The value > 0 test stops a zero or downward slide (type 1 gives a negative value) from
     * firing even when minDistance is 0 or below. Example: with minDistance 200, a value of 300
     * fires and 150 does not.
     */
    public boolean isTriggered(double value) {
        return value > 0 && value >= minDistance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw coordinates keep the distance in screen pixels wherever the view sits on screen.
        Pair<Float, Float> point = new Pair<>(event.getRawX(), event.getRawY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new DOWN drops any points left by a gesture that never reached UP, such as one
                // ended by ACTION_CANCEL, which falls to default.
                reset();
                addPoint(point);
                return true;
            case MotionEvent.ACTION_MOVE:
                addPoint(point);
                return true;
            case MotionEvent.ACTION_UP:
                // The UP point is added first so that it counts as the end of the slide.
                addPoint(point);
                double value = computeValue();
                if (isTriggered(value) && clickHandler != null && adItem != null) {
                    // direction is 1 for types 1 and 2 and -1 for any other type.
                    int direction = interactionType == 1 || interactionType == 2 ? 1 : -1;
                    clickHandler.onSlide(lottieView, autoDL, actionParam, direction, value,
                            (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                }
                return true;
            // Returning false for other actions, ACTION_CANCEL included, leaves those events to
            // other handlers and keeps the points list as it is.
            default:
                return false;
        }
    }

    public View getView() {
        return view;
    }
}
