/*
 * Presents the ad's interactive web page as a template's media element. Binding, callbacks and
 * mute go straight to the AdWebView, which is created with interaction turned on. The paused flag
 * kept here decides whether resume() restarts the page. Progress and looping are only stored and
 * read back.
 */
package com.vivo.mobilead.unified.base.nativeview.widget;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.overlay.AdWebView;
import com.vivo.mobilead.unified.base.view.overlay.CardEventListener;

/**
 * A template's media element: the ad's interactive page (AdWebView), played, paused and muted with the template.
 */
public class AdMediaView extends NativeViewBase {
    private final AdWebView webView;
    private boolean looping;
    private boolean paused;
    private int progress;

    public AdMediaView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        webView = new AdWebView(context.forViewConstruction());
        webView.setInteract(true);
        __mNative = webView;
    }

    public AdWebView getWebView() {
        return webView;
    }

    public void bindAd(AdItem adItem, String positionId, BackUrlInfo backUrlInfo, int sceneType, int dataFrom) {
        webView.bindAd(adItem, positionId, backUrlInfo, sceneType, dataFrom);
    }

    public void setListener(CardEventListener listener) {
        webView.setWebCallback(listener);
    }

    public void setSoundEnabled(boolean enabled) {
        // Sound on means mute off, so the flag is inverted before it reaches the page.
        webView.setMute(!enabled);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setPaused(boolean paused) {
        // The flag is stored before the page is paused or resumed, so isPaused already matches the
        // call.
        this.paused = paused;
        if (paused) {
            webView.pause();
        } else {
            webView.resume();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /** Back to the start: the played time is reset. */
    public void seekTo(int position) {
        // The page is not moved; only the stored progress takes the new position.
        progress = position;
    }

    public void play() {
        // Clears the paused flag and resumes the page.
        setPaused(false);
    }

    public void resume() {
        // A page paused through setPaused stays paused here. pause() below does not set the flag,
        // so a page paused that way is resumed.
        if (!paused) {
            webView.resume();
        }
    }

    public void pause() {
        // Pauses the page without setting the flag, so a later resume() restarts it.
        webView.pause();
    }

    public void destroy() {
        // Only the page is destroyed; the stored flags and progress keep their values.
        webView.destroy();
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new AdMediaView(context, viewCache);
        }
    }
}
