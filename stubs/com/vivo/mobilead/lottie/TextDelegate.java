// Stand-in for the Lottie library's (repackaged) text delegate: replacement texts for an animation's text layers.
package com.vivo.mobilead.lottie;

import com.vivo.ad.view.LottieAnimView;

public class TextDelegate {
    private final LottieAnimView animationView;
    private boolean cacheText = true;

    public TextDelegate(LottieAnimView animationView) {
        this.animationView = animationView;
    }

    /** Whether a replaced text is kept for the next frames (else asked again each frame). */
    public void setCacheText(boolean cacheText) {
        this.cacheText = cacheText;
        if (animationView != null) {
            animationView.invalidate();
        }
    }
}
