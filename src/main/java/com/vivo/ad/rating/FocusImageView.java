/*
 * Shows a bitmap loaded from the app's assets on a transparent background, and takes focus
 * whenever it is touched. Every constructor chains to the three-argument one, so init runs exactly
 * once per instance.
 */
package com.vivo.ad.rating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.util.AssetImageLoader;
import guard.strings.strings.codec.codec.StringDecoder2;

public class FocusImageView extends ImageView implements View.OnTouchListener {

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        setImageBitmap(AssetImageLoader.decodeBitmap(getContext(), StringDecoder2.decode(new byte[]{}, 153)));
        setOnTouchListener(this);
        // Focusable-in-touch-mode is needed for requestFocus in onTouch to succeed while the
        // device is in touch mode.
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.requestFocus();
        // Returning false leaves the event unconsumed, so normal touch and click handling still
        // runs after focus is taken.
        return false;
    }
}
