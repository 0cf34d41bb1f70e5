package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

/** A RelativeLayout of an ad card that reports taps to its widget listener with its click area. */
public class AdBottomBar extends RelativeLayout {
    private final WidgetClicks clicks = new WidgetClicks();

    public AdBottomBar(Context context) {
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
