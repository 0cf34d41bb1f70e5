package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.callback.AdItemListener;

/**
 * The base of the SDK's ad sources that the app's views hold: release() lets go of the source and its listener.
 */
public abstract class BaseAdWrapper {
    protected AdItemListener itemListener;
    protected boolean released;

    public void setAdListener(AdItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void release() {
        released = true;
        itemListener = null;
    }
}
