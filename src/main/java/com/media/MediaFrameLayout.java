package com.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The media container of the native ad layout. */
public class MediaFrameLayout extends FrameLayout {
    public MediaFrameLayout(Context context) {
        super(context);
    }

    public MediaFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
