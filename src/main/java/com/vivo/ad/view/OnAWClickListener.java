package com.vivo.ad.view;

import android.view.View;

import com.vivo.mobilead.model.click.ClickParams;

/** Click on an ad widget, with the raw and the view-local touch point. */
public interface OnAWClickListener {
    void onClick(View view, int rawX, int rawY, int x, int y, boolean isDeepLink, ClickParams params);
}
