package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.click.ClickParams;

/**
 * Told of a click on an ad's app info, with the raw and local touch coordinates.
 */
public interface AdInfoClickListener {
    void onAdClick(View view, float rawX, float rawY, float x, float y, ClickParams clickSource);
}
