/*
 * Static helpers for ad views: view ids, rounded background drawables, visible-area percentages
 * and URL preloading. Preloading takes one of two routes. When the item's isSdkEnabled() is true,
 * URLs go straight to the image loader. Otherwise a runnable posted to the handler thread submits
 * a PreloadTask to the task pool and blocks up to 800 ms for its integer result. The
 * listener-based variants post onSuccess or onFailed to the main handler, so callbacks run on the
 * main thread, and the timeout variant hands that work to TimeoutLoadTask.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadHelper;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdEvent;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItemInfo;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.cache5.PreloadListener;
import com.vivo.mobilead.cache5.PreloadTask;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.view.webview.light.LightWebView;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class AdViewUtils {

    /**
     * Fallback id source for API 17 and below. It starts at 1 and only advances by
     * compare-and-set, so concurrent callers get distinct values until the counter wraps.
     */
    private static final AtomicInteger counter = new AtomicInteger(1);

    /**
     * 生成可用的 View id，适配 API <= 17
     */
    public static int generateViewId() {
        // Above JELLY_BEAN_MR1 (API 17) the platform generator is used; at or below it the loop
        // follows the same scheme on the shared counter.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        } else {
            // The loop retries until compare-and-set succeeds and returns the value read before
            // the increment, so the first call yields 1. When the next value would exceed
            // 0x00FFFFFF it wraps to 1, keeping ids positive and within 24 bits; for example, a
            // read of 0x00FFFFFF returns 0x00FFFFFF and stores 1.
            while (true) {
                int result = counter.get();
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) {
                    newValue = 1; // Roll over to 1, not 0.
                }
                if (counter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }
    }

    public static Drawable createTipBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // The 12 dp radius is converted to pixels through the context's density. Color.parseColor
        // throws IllegalArgumentException if the decoded color string is not a valid color.
        drawable.setCornerRadius(DensityUtils.dp2px(context, 12.0F));
        drawable.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 68)));
        return drawable;
    }

    /**
     * Preloads up to five URLs in a fixed order: cover, report event data, countdown event data,
     * landing deep link, landing URL. Each URL is skipped when empty, and the nullable AdEvent and
     * AdItemInfo holders are checked first, but item itself must be non-null. Each URL gets its
     * own preloadUrl call, so on the non-SDK route each runs as a separate handler-thread task.
     */
    public static void preloadAllUrls(AdItem item) {
        if (!TextUtils.isEmpty(item.getCoverUrl())) {
            preloadUrl(item.getCoverUrl(), item);
        }
        AdEvent reportEvent = item.getReportInfo();
        if (reportEvent != null && !TextUtils.isEmpty(reportEvent.getEventData())) {
            preloadUrl(reportEvent.getEventData(), item);
        }
        AdEvent countdownEvent = item.getCountdownInfo();
        if (countdownEvent != null && !TextUtils.isEmpty(countdownEvent.getEventData())) {
            preloadUrl(countdownEvent.getEventData(), item);
        }
        AdItemInfo landingInfo = item.getLandingInfo();
        if (landingInfo != null && !TextUtils.isEmpty(landingInfo.getDeepLink())) {
            preloadUrl(landingInfo.getDeepLink(), item);
        }
        if (!TextUtils.isEmpty(item.getLandingUrl())) {
            preloadUrl(item.getLandingUrl(), item);
        }
    }

    /**
     * 曝光有效性判断，计算可见比例，当前始终返回 true
     */
    public static boolean isExposureValid(View view, int percent) {
        if (view != null && view.isAttachedToWindow() && view.isShown()) {
            Rect rect = new Rect();
            view.getLocalVisibleRect(rect);
            int visibleWidth = rect.width();
            int visibleHeight = rect.height();
            float viewWidth = view.getMeasuredWidth();
            float viewHeight = view.getMeasuredHeight();
            int showRateX = Math.round(visibleWidth / viewWidth * 100);
            int showRateY = Math.round(visibleHeight / viewHeight * 100);
        }
        return true;
    }

    /**
     * Returns the smaller of the horizontal and vertical visible percentages. For example, a
     * 100x200 px view with a 50x200 visible rect gives min(50, 100) = 50. The result is 0 when the
     * view is null, detached, not shown, or fully clipped (getLocalVisibleRect returns false).
     */
    public static int getVisiblePercent(View view) {
        if (view != null && view.isAttachedToWindow() && view.isShown()) {
            Rect rect = new Rect();
            boolean partVisible = view.getLocalVisibleRect(rect);
            if (partVisible) {
                int visibleWidth = rect.width();
                int visibleHeight = rect.height();
                float viewWidth = view.getWidth();
                float viewHeight = view.getHeight();
                // getWidth and getHeight reflect the last layout and are 0 before it, in which
                // case the method returns 0 instead of dividing by zero.
                if (viewWidth != 0 && viewHeight != 0) {
                    // An int divided by a float gives float division, so 50 / 100f * 100 rounds to
                    // 50 instead of truncating to 0.
                    int showRateX = Math.round((visibleWidth / viewWidth) * 100);
                    int showRateY = Math.round((visibleHeight / viewHeight) * 100);
                    return Math.min(showRateX, showRateY);
                }
            }
        }
        return 0;
    }

    /**
     * Builds a new drawable on each call, with 16 dp corners and a white fill, so callers can
     * change one without affecting others.
     */
    public static Drawable createWhiteBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dp2px(context, 16.0F));
        drawable.setColor(Color.WHITE);
        return drawable;
    }

    /**
     * Preloads only the report event URL, which preloadAllUrls also handles as its second entry.
     */
    public static void preloadFirstUrl(AdItem item) {
        AdEvent report = item.getReportInfo();
        if (report != null && !TextUtils.isEmpty(report.getEventData())) {
            preloadUrl(report.getEventData(), item);
        }
    }

    /**
     * isSdkEnabled() picks the route. When true, the URL is passed to the shared ImageLoader on
     * the caller's thread. When false, a runnable posted to the handler thread runs the preload
     * task and waits for it.
     */
    private static void preloadUrl(final String url, AdItem item) {
        if (item.isSdkEnabled()) {
            ImageLoader.getInstance().load(url);
        } else {
            ThreadHelper.postToHandlerThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    String title = StringDecoder2.decode(new byte[]{}, 163);
                    // The task runs on the pool while this handler-thread runnable blocks on get.
                    // No callback is passed, so the outcome is only logged.
                    Future<Integer> result = ThreadHelper.submitTask(new PreloadTask(title, url, null));
                    try {
                        // 预加载默认等待0.8s
                        final int value = result.get(800, TimeUnit.MILLISECONDS);
                        LogUtil.logInfo(StringDecoder2.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 158) + value);
                        // Zero and non-zero results are logged under different messages;
                        // preloadWithListener maps the same split to onSuccess and onFailed.
                        if (value != 0) {
                            LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 227));
                        } else {
                            LogUtil.logInfo(StringDecoder2.decode(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 26));
                        }
                    } catch (Exception e) {
                        // Reached on the 800 ms timeout, on interruption, or on a failure inside
                        // the task. Future.get does not cancel the task, so it may still finish on
                        // the pool.
                        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 35));
                    }
                }
            });
        }
    }

    /**
     * Does nothing when url is empty or listener is null, so such callers get no callback at all.
     * Otherwise a TimeoutLoadTask carrying the caller's timeout runs on the handler thread and
     * reports failure if waiting on the preload throws.
     */
    public static void preloadWithTimeout(AdItem item, String url, long timeout, PreloadListener listener) {
        if (!TextUtils.isEmpty(url) && listener != null) {
            TimeoutLoadTask regionPreloadTask = new TimeoutLoadTask(item, url, listener, timeout);
            ThreadHelper.postToHandlerThread(regionPreloadTask);
        }
    }

    /**
     * Preloads the landing URL and reports once on the main thread: onSuccess for a result of 0,
     * or onFailed with code 402122 for a non-zero result, a timeout or any exception. A null item
     * or empty landing URL fails straight away, still posted rather than called directly, and no
     * task is started. With a null listener the outcomes are only logged.
     */
    public static void preloadWithListener(final AdItem item, final PreloadListener listener) {
        if (item == null || TextUtils.isEmpty(item.getLandingUrl())) {
            if (listener != null) {
                ThreadHelper.MainHandler.getMainHandler().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onFailed(new AdError(402122, StringDecoder.decode(new byte[]{}, 42), null, null));
                    }
                });
            }
            return;
        }
        ThreadHelper.postToHandlerThread(new SafeRunnable() {

            @Override
            public void safelyRun() {
                String title = item.getTitle();
                String url = item.getLandingUrl();
                // The item's title is passed to PreloadTask, whereas preloadUrl passes a decoded
                // constant. No callback is given, so the 800 ms get below is the only way the
                // result is seen.
                Future<Integer> result = ThreadHelper.submitTask(new PreloadTask(title, url, null));
                try {
                    // 预加载默认等待0.8s
                    final int value = result.get(800, TimeUnit.MILLISECONDS);
                    LogUtil.logInfo(StringDecoder2.decode(new byte[]{}, 190), StringDecoder2.decode(new byte[]{}, 181) + value);
                    if (listener != null) {
                        if (value != 0) {
                            ThreadHelper.MainHandler.getMainHandler().post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    String title = item.getAppName();
                                    // The error carries the app name and sequence, and the item
                                    // title is set as its ADID.
                                    final AdError error = new AdError(402122, StringDecoder.decode(new byte[]{}, 13), title, item.getSequence());
                                    error.setADID(item.getTitle());
                                    listener.onFailed(error);
                                }
                            });
                        } else {
                            ThreadHelper.MainHandler.getMainHandler().post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    listener.onSuccess();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // The AdError is built on the handler thread; only the final onFailed call is
                    // posted to the main thread.
                    if (listener != null) {
                        String appName = item.getAppName();
                        final AdError error = new AdError(402122, StringDecoder2.decode(new byte[]{}, 112), appName, item.getSequence());
                        error.setADID(item.getTitle());
                        ThreadHelper.MainHandler.getMainHandler().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                listener.onFailed(error);
                            }
                        });
                    } else {
                        LogUtil.logError(StringDecoder.decode(new byte[]{}, 1), StringDecoder2.decode(new byte[]{}, 237) + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The ad is bound before loadUrl starts loading jsBridge, and the listener is attached
     * afterwards. The view is returned as its CommonWebView type.
     */
    @SuppressLint("JavascriptInterface")
    public static CommonWebView createAdWebView(Context context, AdItem adItem, String jsBridge, String param, LightComponentsListener listener) {
        LightWebView webView = new LightWebView(context);
        webView.bindAd(adItem, param);
        webView.loadUrl(jsBridge);
        webView.setLightComponentsListener(listener);
        return webView;
    }

    /**
     * 移除标记的子View
     */
    public static void removeTaggedView(ViewGroup container) {
        // A null container is ignored. findViewWithTag returns at most one view, so each call
        // removes at most one tagged view.
        if(container == null){
            return;
        }
        View view = container.findViewWithTag(StringDecoder.decode(new byte[]{}, 134));
        if(view != null){
            container.removeView(view);
        }
    }

}
