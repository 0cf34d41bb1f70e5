/*
 * Serves as the abstract base for one ad slot, where subclasses supply the ad type, unit id,
 * priority, availability check and display. loadAd passes the subclass's unit id to startRequest,
 * which registers eventSink with AdUnitHub and builds a fresh AdRequest. Results arrive through
 * onResult, which passes them to pendingAd if set, logs the code, may schedule a retry, records
 * them in the registry, then tells the callback. register marks the controller shown and ready and
 * adds it to the registry.
 */
package com.gartator.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ad.stats.sdk.common.utils.MainThread;
import ad.stats.core.common.util.Logger;
import sdk.core.ads.manager.AdNetworkState;
import sdk.core.ads.manager.AdResultHandler;
import sdk.core.ads.manager.AdUnitHub;
import sdk.core.ads.manager.AdUnitResult;
import sdk.core.ads.manager.AdControllerRegistry;
import sdk.core.ads.manager.AdRequest;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public abstract class AdController {
    /**
     * Stays null until startRequest succeeds, so getRequestAdUnitId throws NullPointerException if
     * called before then.
     */
    public AdRequest request = null;
    /**
     * Set to true only by register in this class; subclasses may change it.
     */
    public boolean shown = false;
    public boolean ready = false;
    public Callback2 callback;
    public AdResultHandler pendingAd = null;
    // Forwards events from the shared holder to AdControllerRegistry.
    public volatile AdUnitHub.ResultSink eventSink = (ad, context) ->
            AdControllerRegistry.getInstance().trackEvent(ad, context);

    public abstract int getAdType();
    public abstract String getAdUnitId();
    public abstract void showAd(Activity activity, AdUnitResult ad);
    public abstract boolean isAvailable(Context context);
    public abstract int getPriority();

    public boolean loadAd(Context context) {
        return startRequest(context, getAdUnitId());
    }

    public boolean startRequest(Context context, String adUnitId) {
        // A null context returns false before the sink is registered, so any earlier request is
        // kept.
        if (context == null) return false;
        AdUnitHub.getInstance().startRequest(eventSink);
        // Each call replaces the previous request object.
        request = new AdRequest();
        request.startRequest(context, adUnitId);
        request.getPriority();
        return true;
    }

    public AdRequest getRequest() {
        return request;
    }

    public String getRequestAdUnitId() {
        return request.getAdUnitId();
    }

    public interface Callback2 {
        void onResult(AdUnitResult ad);
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * The steps run in a fixed order: pendingAd first, then logging and retry, then the registry,
     * and the callback last.
     */
    public void onResult(AdUnitResult ad) {
        if (pendingAd != null) {
            pendingAd.loadAd(ad);
        }
        String adUnitId = ad.getUnitId();
        int code = ad.getCode();
        Logger.log(StringDecoder2.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 127) + code);
        // Only results reporting ad type 0 enter the retry path.
        if (ad.getAdType() == 0) {
            scheduleRetry(adUnitId, code);
        }
        // Each result is recorded here, even when no callback is set.
        AdControllerRegistry.getInstance().recordResult(ad);
        if (callback != null) {
            callback.onResult(ad);
        }
    }

    // Reports the result code and, when allowed, requests the ad again after a delay.
    public final void scheduleRetry(String adUnitId, int code) {
        // When the hub reports available, the method returns before reporting the code or
        // retrying.
        if (AdUnitHub.getInstance().isAvailable()) return;
        // Codes 10 and 11 get one label and 104, 106 and 107 another; any other code is not
        // reported but still continues below.
        if (code == 10 || code == 11) {
            AdUnitHub.getInstance().scheduleRetry(StringDecoder2.decode(new byte[]{}, 102), adUnitId);
        } else if (code == 104 || code == 106 || code == 107) {
            AdUnitHub.getInstance().scheduleRetry(StringDecoder2.decode(new byte[]{}, 233), adUnitId);
        }
        // If the hub already holds a loaded ad for this unit, it loads that ad and skips the
        // delayed request.
        if (AdUnitHub.getInstance().isLoaded(StringDecoder.decode(new byte[]{}, 100), adUnitId)) {
            AdUnitHub.getInstance().loadAd(StringDecoder2.decode(new byte[]{}, 236), adUnitId);
            return;
        }
        if (!AdNetworkState.isEnabled()) return;
        // After 2000 ms on the main thread, the new ad is loaded and marked shown only if the
        // result is non-null and ready.
        MainThread.postDelayed(new Runnable() {
            public void run() {
                AdUnitHub.getInstance().requestAd(adUnitId, (result, extra) -> {
                    if (result != null && result.isReady()) {
                        AdUnitHub.getInstance().loadAd(StringDecoder2.decode(new byte[]{}, 59), adUnitId);
                        AdUnitHub.getInstance().onShown(result.getUnitId(), adUnitId);
                    }
                });
            }
        }, 2000L);
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Lifecycle hooks do nothing by default, so subclasses override only the ones they need.
     */
    public void onResume(Activity activity) { }
    public void onPause(Activity activity) { }
    public void onStop(Activity activity) { }
    public void onStart(Activity activity) { }
    public void onNewIntent(Intent intent) { }
    public void onActivityResult(Activity prev, int requestCode, int resultCode, Intent data) { }

    // Hook for subclasses; does nothing by default.
    public void onReport(String tag, String id, int code, String source, String label, String detail, int value,
            int flags, String data) { }

    /**
     * Both flags are set before the controller is added to the registry.
     */
    public void register() {
        shown = true;
        ready = true;
        AdControllerRegistry.getInstance().addController(this);
    }
}
