/*
 * Lays out a horizontal, vertically centred row: a RatingStarView, then an 11dp grey TextView 5dp
 * to its right. setRating and setDownloadStr pass straight to those two views, and getDownloadStr
 * reads back the text currently shown.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.rating.RatingStarView;
import com.vivo.mobilead.util.DensityUtils;

/** A row of rating stars followed by a short text (the developer or download count). */
public class AdRatingView extends LinearLayout {
    private final RatingStarView starView;
    private final TextView textView;

    public AdRatingView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        starView = new RatingStarView(context);
        starView.setFirstNoMargin(true);
        addView(starView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        textView.setTextColor(Color.GRAY);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtils.dpToPx(context, 5f);
        addView(textView, lp);
    }

    public void setRating(float rating) {
        // The value is passed on as it is; any range or rounding is left to RatingStarView.
        starView.setRating(rating);
    }

    public void setDownloadStr(String text) {
        // Whatever text the caller gives, developer name or download count, goes into the same
        // view.
        textView.setText(text);
    }

    public CharSequence getDownloadStr() {
        return textView.getText();
    }
}
