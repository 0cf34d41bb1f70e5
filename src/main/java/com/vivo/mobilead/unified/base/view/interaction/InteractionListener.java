package com.vivo.mobilead.unified.base.view.interaction;

import android.view.View;

/**
 * Told when the user completes an ad's interaction (a slide or a tap on its hint).
 */
public interface InteractionListener {
    void onInteractionClick(int position, double distance, View view, int dismissPosition, int positionRatio,
                            int strength, int animation);

    /** Told where (x, y) the user tapped the interaction's hint. */
    void onPositionClick(double x, double y);
}
