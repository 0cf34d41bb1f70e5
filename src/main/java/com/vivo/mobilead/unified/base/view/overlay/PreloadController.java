package com.vivo.mobilead.unified.base.view.overlay;

import android.webkit.JavascriptInterface;

/**
 * Tells a SmartH5 page, through JavaScript, whether it was loaded ahead of being shown.
 */
public class PreloadController {
    private volatile int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @JavascriptInterface
    public int getFlag() {
        return flag;
    }
}
