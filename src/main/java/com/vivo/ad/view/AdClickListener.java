package com.vivo.ad.view;

import android.view.View;

import com.vivo.mobilead.model.click.ClickParams;

/** A widget listener that also takes the click area and the interaction position of a click. */
public interface AdClickListener extends AdWidgetListener {
    void onAdClick(View view, int rawX, int rawY, int x, int y, double posX, double posY, boolean isDeepLink,
                   int clickArea, ClickParams params);
}
