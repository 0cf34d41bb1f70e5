package com.vivo.mobilead.unified.base.vaf;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * Told of a click or a completed slide on an element of an ad template, with the touch coordinates.
 */
public interface ClickHandler {
    void onClick(ViewBase view, boolean autoDL, String actionParam, int rawX, int rawY, int x, int y);

    void onSlide(ViewBase view, boolean autoDL, String actionParam, int direction, double value,
                 int rawX, int rawY, int x, int y);
}
