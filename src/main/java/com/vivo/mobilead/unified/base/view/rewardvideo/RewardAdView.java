package com.vivo.mobilead.unified.base.view.rewardvideo;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.BtnClickListener;
import com.vivo.mobilead.model.click.ClickParams;
import com.vivo.mobilead.unified.base.view.overlay.AdWebView;
import com.vivo.mobilead.util.AdJumpUtils;

/**
 * The page of a shown reward-video or interstitial ad: the title bar with the countdown and the close button,
 * the ad's interactive or SmartH5 web page when it has one, and the app card. The countdown runs once a second;
 * at its end the reward is granted and the ad can be closed.
 */
public class RewardAdView extends FrameLayout {

    /** What the page tells the public ad object. */
    public interface Listener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoStart();

        void onVideoCompletion();

        void onRewardVerify();
    }

    private final AdTitleBar titleBar;
    private final AdCardView cardView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdWebView webView;
    private AdItem adItem;
    private String positionId;
    private Listener listener;
    private int duration;
    private int elapsed;
    private boolean reward;
    private boolean finished;
    private boolean closed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (closed) {
                return;
            }
            elapsed++;
            if (elapsed >= duration) {
                finish();
            } else {
                titleBar.updateCountdown(duration, elapsed);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public RewardAdView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        titleBar = new AdTitleBar(context);
        cardView = new AdCardView(context);
        cardView.setVisibility(GONE);
        addView(cardView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        titleBar.setCloseListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        cardView.setBtnClick(new BtnClickListener() {
            @Override
            public void onAreaClick(int rawX, int rawY, int x, int y, int area, ClickParams params) {
                handleClick();
            }

            @Override
            public void onButtonClick(int rawX, int rawY, int x, int y, int area, ClickParams params) {
                handleClick();
            }
        });
    }

    /**
     * Binds the ad. A duration of 0 shows the ad with its close button at once (an interstitial); reward says
     * whether the end of the countdown grants the reward.
     */
    public void bind(AdItem adItem, String positionId, int duration, boolean reward, Listener listener) {
        this.adItem = adItem;
        this.positionId = positionId;
        this.duration = duration;
        this.reward = reward;
        this.listener = listener;
        cardView.setAdData(adItem);
        boolean interactive = adItem.getInteractInfo() != null && !TextUtils.isEmpty(adItem.getInteractInfo().getUrl());
        if (interactive || !TextUtils.isEmpty(adItem.getSmartH5Url())) {
            webView = new AdWebView(getContext());
            webView.setInteract(interactive);
            webView.setSmartH5(!interactive);
            webView.bindAd(adItem, positionId, null, 1, 1);
            addView(webView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Starts the shown ad: tells that it shows, then runs the countdown. */
    public void start() {
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoStart();
        }
        if (webView != null) {
            webView.resume();
        }
        if (duration <= 0) {
            finish();
        } else {
            titleBar.updateCountdown(duration, 0);
            handler.postDelayed(tick, 1000);
        }
    }

    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        titleBar.showCloseOnly();
        cardView.setVisibility(VISIBLE);
        if (listener != null) {
            if (duration > 0) {
                listener.onVideoCompletion();
            }
            if (reward) {
                listener.onRewardVerify();
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public AdTitleBar getTitleBar() {
        return titleBar;
    }

    public AdCardView getCardView() {
        return cardView;
    }

    public AdWebView getWebView() {
        return webView;
    }

    /** A click on the ad: opens the ad's link and tells the app. */
    public void handleClick() {
        if (adItem == null || closed) {
            return;
        }
        AdJumpUtils.openAdLink(getContext(), adItem, false, positionId, 0);
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /** Closes the page: stops the countdown and the web page, removes the page and tells the app. */
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        handler.removeCallbacks(tick);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
