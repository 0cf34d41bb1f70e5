/*
 * Receives shakes from a ShakeManager and turns each into a click of one virtual-view element
 * through its ClickHandler, as long as the view standing for that element is on screen.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.vaf.ClickHandler;
import com.vivo.mobilead.unified.base.vaf.VafUtils;

/** Turns a shake into a click of the ad element that asked for it, while that element is shown. */
public class ShakeController {
    private final Context context;
    private final ShakeManager shakeManager;
    private final View animView;
    private final View anchor;
    private final ViewBase element;
    private final ClickHandler clickHandler;
    private final boolean autoDownload;
    private double lastStrength;

    public ShakeController(Context context, ShakeManager shakeManager, View animView, View anchor, ViewBase element,
                           ClickHandler clickHandler, boolean autoDownload) {
        this.context = context;
        this.shakeManager = shakeManager;
        this.animView = animView;
        this.anchor = anchor;
        this.element = element;
        this.clickHandler = clickHandler;
        this.autoDownload = autoDownload;
    }

    public double getLastStrength() {
        return lastStrength;
    }

    /** Called by the ShakeManager for each shake. */
    public void onShake(double strength) {
        // The strength is stored before the visibility check, so it reflects the latest shake even
        // when no click followed.
        lastStrength = strength;
        // The anchor is checked when there is one, else the animation view; with both null there
        // is no check and the click goes through.
        View shown = anchor != null ? anchor : animView;
        if (shown != null && !shown.isShown()) {
            return;
        }
        if (clickHandler != null && element != null) {
            // All four coordinate arguments get the same fixed value -999; no touch point is
            // involved in a shake.
            clickHandler.onClick(element, autoDownload, VafUtils.getActionParamValue(element), -999, -999, -999, -999);
        }
    }

    public ShakeManager getShakeManager() {
        return shakeManager;
    }

    public Context getContext() {
        return context;
    }
}
