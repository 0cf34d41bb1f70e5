/*
 * Caps the layout's height at a maximum in pixels while it is measured.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** A LinearLayout that never grows taller than its maximum height. */
public class ListContainer extends LinearLayout {
    private final int maxHeight;

    public ListContainer(Context context, int maxHeightPx) {
        super(context);
        this.maxHeight = maxHeightPx;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A maximum of zero or less turns the cap off and leaves the parent's spec untouched.
        if (maxHeight > 0) {
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            // With no parent limit the cap is used, otherwise the smaller of the two; for example,
            // a parent size of 800px and a maximum of 600px give 600. The mode becomes AT_MOST
            // even when the parent asked for an exact height, so the layout can still measure
            // shorter.
            int limit = mode == View.MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(size, maxHeight);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
