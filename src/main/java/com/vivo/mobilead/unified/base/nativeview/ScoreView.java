/*
 * Wraps an indicator-only RatingBar of five stars as a template element's native view, and its
 * Builder lets the template engine create one per element.
 */
package com.vivo.mobilead.unified.base.nativeview;

import android.widget.RatingBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * A template's star rating of the ad's app (0 to 5).
 */
public class ScoreView extends NativeViewBase {
    private final RatingBar ratingBar;

    public ScoreView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        ratingBar = new RatingBar(context.forViewConstruction());
        ratingBar.setNumStars(5);
        // A step of 0.1 lets the bar show part of a star, for example 3.7 stars.
        ratingBar.setStepSize(0.1f);
        // As an indicator, the bar only shows the score; the user cannot change it by touch.
        ratingBar.setIsIndicator(true);
        __mNative = ratingBar;
    }

    public void setScore(float score) {
        // Scores outside 0 to 5 are clamped, so 6 shows five full stars and -2 shows none.
        ratingBar.setRating(Math.max(0f, Math.min(5f, score)));
    }

    public float getScore() {
        return ratingBar.getRating();
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new ScoreView(context, viewCache);
        }
    }
}
