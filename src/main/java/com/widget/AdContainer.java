package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame an ad is shown in. With a width percent set, it measures itself to that share of the
 * width it is given; the alignment places it in that width when narrower: 0 centre, 1 start, 2 end.
 */
public class AdContainer extends FrameLayout {
    private float widthPercent;
    private int alignment;

    public AdContainer(Context context) {
        super(context);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidthPercent(float percent) {
        widthPercent = percent;
        requestLayout();
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec);
        if (widthPercent > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = Math.round(available * Math.min(widthPercent, 1f));
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View parent = (View) getParent();
        if (parent == null || widthPercent <= 0) {
            return;
        }
        int free = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - getWidth();
        if (free > 0) {
            int offset = alignment == 1 ? 0 : alignment == 2 ? free : free / 2;
            setTranslationX(offset + parent.getPaddingLeft() - getLeft());
        }
    }
}
