// Stand-in for the Lottie library's (repackaged) text delegate: replacement texts for an animation's text layers.
package com.vivo.mobilead.lottie;

import com.vivo.ad.view.LottieAnimView;

import java.util.HashMap;
import java.util.Map;

public class TextDelegate {
    private final LottieAnimView animationView;
    private final Map<String, String> texts = new HashMap<>();
    private boolean cacheText = true;

    public TextDelegate(LottieAnimView animationView) {
        this.animationView = animationView;
    }

    public void setCacheText(boolean cacheText) {
        this.cacheText = cacheText;
    }

    public void setText(String input, String output) {
        texts.put(input, output);
        if (animationView != null) {
            animationView.invalidate();
        }
    }

    public String getTextInternal(String input) {
        String text = texts.get(input);
        if (text == null) {
            text = input;
            if (cacheText) {
                texts.put(input, text);
            }
        }
        return text;
    }
}
