// Stand-in for the VirtualView renderer's view manager: converts template rp units (1/750 of the screen width) to px.
package com.vivo.advv.vaf.framework;

import android.content.Context;

public class ViewManager {
    private final Context context;

    public ViewManager(Context context) {
        this.context = context;
    }

    public int rp2px(double rp) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return (int) (rp * width / 750.0);
    }
}
