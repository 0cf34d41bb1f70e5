package com.vivo.ad.view;

import android.content.Context;
import android.widget.LinearLayout;

/** A LinearLayout of an ad card that reports taps to its widget listener with its click area. */
public class AdClickLayout extends LinearLayout {
    private final WidgetClicks clicks = new WidgetClicks();

    public AdClickLayout(Context context) {
        super(context);
        clicks.attach(this);
    }

    public void setClickArea(int clickArea) {
        clicks.clickArea = clickArea;
    }

    public int getClickArea() {
        return clicks.clickArea;
    }

    public void setOnADWidgetClickListener(AdWidgetListener listener) {
        clicks.listener = listener;
    }
}
