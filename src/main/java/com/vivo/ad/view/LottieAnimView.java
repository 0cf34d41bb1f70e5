package com.vivo.ad.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.vivo.mobilead.lottie.TextDelegate;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The SDK's view for a Lottie animation file: it reads the animation's frame range and rate from the JSON file
 * and drives its progress with a ValueAnimator; drawing the frames is the Lottie renderer's part.
 */
public class LottieAnimView extends View {
    private int type;
    private ShakeManager shakeManager;
    private TextDelegate textDelegate;
    private boolean loop = true;
    private String animationKey;
    private ValueAnimator animator;
    private float progress;

    public LottieAnimView(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setShakeManager(ShakeManager shakeManager) {
        this.shakeManager = shakeManager;
    }

    public void setTextDelegate(TextDelegate textDelegate) {
        this.textDelegate = textDelegate;
    }

    public void loop(boolean loop) {
        this.loop = loop;
        if (animator != null) {
            animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
        }
    }

    /**
     * Loads the animation at path (cached under key) and starts it. Throws when the file is missing or is no
     * Lottie JSON, so that the caller can hide the element.
     */
    public void loadAnimation(String path, String key) throws Exception {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        JSONObject json = new JSONObject(new String(data, "UTF-8"));
        double frameRate = json.getDouble("fr");
        double frames = json.getDouble("op") - json.optDouble("ip", 0);
        long duration = frameRate > 0 ? (long) (frames * 1000 / frameRate) : 0;
        this.animationKey = key;
        stopAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(Math.max(duration, 1));
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public String getAnimationKey() {
        return animationKey;
    }

    public float getProgress() {
        return progress;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning() && !animator.isPaused();
    }

    public void pauseAnimation() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resumeAnimation() {
        if (animator != null) {
            animator.resume();
        }
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        if (shakeManager != null) {
            shakeManager.stop();
        }
    }
}
