/*
 * An ad WebView that runs in one of two modes. In interactive mode the page calls back through
 * jsHandler and receives play/pause and mute messages as JSON wrapped in a loadUrl call. In
 * smart-H5 mode a JsBridge lets the page read button text and trigger click handling. bindAd
 * stores the ad and placement context, calls initWebView to register bridges and clients, then
 * loads the mode's URL; interactive is checked before smartH5 both there and in initWebView, so
 * setInteract and setSmartH5 must run before bindAd. Clicks write downloadResult, which
 * reportAdStatus then reads, and a main-thread handler sends a one-second tick to webCallback
 * between resume and pause.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdEvent;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.CountedName;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.cache5.AdParamBuilder;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.BidReportType;
import com.vivo.mobilead.model.report.ClickParams;
import com.vivo.mobilead.parser.BaseRequestParser;
import com.vivo.mobilead.unified.base.view.info.InteractJsInterface;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.AdErrorReporter;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.BidReportUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JumpResult;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.event.AdActionHelper;
import com.vivo.mobilead.util.event.AdActionListener;
import com.vivo.mobilead.util.event.EventInfo;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2;
import u6b1au8070u8070u8070u7e92u77d8u77d8u77d8u8975.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92.u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2;

/**
 * 广告WebView，提供SmartH5 WebView以及interactive WebView的交互支持。
 */
public class AdWebView extends CommonWebView implements IView {
    /**
     * Context captured at construction; used for button text, orientation lookup, install status
     * and click handling rather than getContext().
     */
    private Context appContext;
    private AdItem adData;
    private BackUrlInfo backUrlInfo;
    /**
     * Outcome of the latest click: the bridge resets it to -1, and callHandleClick sets 1 when the
     * landing page or app opens or 2 when it falls back to openAdLink; reportAdStatus sends it as
     * the result.
     */
    private int downloadResult;
    private int sceneType;
    private String positionId;
    private int dataFrom;

    /**
     * Bound to the main looper so periodicTask ticks on the UI thread; destroy sets it to null,
     * which is why every use checks for null first.
     */
    private Handler mainHandler;

    /**
     * Optional listener for page, error, tick and download events; every call site checks it for
     * null.
     */
    private CardEventListener webCallback;
    /**
     * Window-focus state, seeded from the initial visibility and then updated by
     * windowFocusListener; isViewable also requires getVisibility() to be VISIBLE.
     */
    private boolean visible;
    /**
     * Passed only to AdClickHandler.handleSupported; stays 1 unless setFrom is called.
     */
    private int from = 1;
    /**
     * Exposed to the page in smart-H5 mode; its flag is set through setPreloadFlag.
     */
    private PreloadController preloader = new PreloadController();
    /**
     * Smart-H5 is on by default, but interactive wins whenever both flags are true.
     */
    private boolean smartH5 = true;
    private boolean interactive = false;

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        visible = getVisibility() == VISIBLE;
        mainHandler = new Handler(Looper.getMainLooper());
        this.appContext = context;
    }


    public void setInteract(boolean interactive) {
        this.interactive = interactive;
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    /**
     * Ignored unless smart-H5 mode is on, so the preloader flag stays unchanged for interactive
     * views.
     */
    public void setPreloadFlag(int value) {
        if (smartH5) {
            preloader.setFlag(value);
        }
    }

    /**
     * 加载预加载网页
     */
    public void loadPreloadPage() {
        // Loads a fixed preload address, and only in smart-H5 mode.
        if (smartH5) {
            loadUrl(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 69));
        }
    }

    /**
     * Saves the ad and reporting context that the bridges and reporters read later, so it must run
     * before the page can call back.
     */
    public void bindAd(final AdItem adData, final String positionId, BackUrlInfo backUrlInfo, int sceneType, int dataFrom) {
        this.adData = adData;
        this.backUrlInfo = backUrlInfo;
        this.positionId = positionId;
        this.dataFrom = dataFrom;
        this.sceneType = sceneType;
        // Bridges and clients are registered before any loadUrl, so they exist when the page
        // starts.
        initWebView(getContext(), adData);
        if (interactive) {
            // Nothing loads when the ad has no interact info or an empty URL. Otherwise the page
            // is immediately sent a paused state, which also clears pending ticks, and a mute
            // message carrying false.
            if (adData.getInteractInfo() != null && !TextUtils.isEmpty(adData.getInteractInfo().getUrl())) {
                loadUrl(adData.getInteractInfo().getUrl());
                pause();
                setMute(false);
            }
        } else if (smartH5) {
            String dest = adData.getSmartH5Url();
            if (!TextUtils.isEmpty(dest)) {
                HashMap<String, String> m = new HashMap<>();
                // When getOrientation returns 1, one key/value pair is substituted into the URL;
                // any other value uses a different pair.
                if (DensityUtils.getOrientation(appContext) == 1) {
                    m.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 204),
                            u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 181));
                } else {
                    m.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 247),
                                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 32));
                }
                dest = AdParamBuilder.replaceParams(dest, m);
            }
            // Checked again after substitution, so an empty result loads nothing. Otherwise the
            // preload flag is set to 1 and the preload page is requested before the real URL.
            if (!TextUtils.isEmpty(dest)) {
                setPreloadFlag(1);
                loadPreloadPage();
                loadUrl(dest);
            }
        }
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setWebCallback(CardEventListener webCallback) {
        this.webCallback = webCallback;
    }


    /**
     * The page receives the mute flag as JSON placed between a constant prefix and suffix and run
     * through loadUrl; outside interactive mode nothing is sent.
     */
    public void setMute(boolean e) {
        if (interactive) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 50),
                        u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 160));
                jsonObject.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 246), e);
            } catch (JSONException exception) {
                // A JSONException is only printed, and whatever entries were added are still sent.
                exception.printStackTrace();
            }
            String data = jsonObject.toString();
            loadUrl(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 109)
                    + data + u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 190));
        }
    }

    /**
     * Clearing every pending handler callback stops the periodicTask chain before the page is told
     * playback stopped.
     */
    public void pause() {
        if (interactive) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            //传递暂停事件
            reportInteractState(false);
        }
    }

    public void resume() {
        if (interactive) {
            if (mainHandler != null) {
                // Pending callbacks are removed first, so repeated resume calls keep a single tick
                // chain instead of stacking them; the first tick fires after 1000 ms.
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(periodicTask, 1000);
            }
            //传递resume or play 事件
            reportInteractState(true);
        }
    }

    /**
     * Sends the page a JSON message with a fixed type entry and the play boolean, wrapped the same
     * way as setMute; does nothing outside interactive mode.
     */
    public void reportInteractState(boolean play) {
        if (interactive) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 52),
                        u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 192));
                jsonObject.put(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 113), play);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String data = jsonObject.toString();
            loadUrl(u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 239) + data +
                    u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 252));
        }
    }

    private void initWebView(Context context, final AdItem adItem) {
        // On API levels from HONEYCOMB up to but not including KITKAT, three named JavaScript
        // interfaces are removed before any are added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            removeJavascriptInterface(
                    u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 128));
            removeJavascriptInterface(
                    u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 139));
            removeJavascriptInterface(
                    u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 220));
        }
        // Style falls back to 1 when the ad or its style info is missing; JsBridge passes it to
        // ClickChecker.
        int style = (adItem == null || adItem.getStyleInfo() == null) ? 1 : adItem.getStyleInfo().getStyle();
        if (interactive) {
            // jsHandler and preloader are registered under the same constant name, but only one of
            // them is added for a given mode.
            addJavascriptInterface(jsHandler, u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 87));
        } else if (smartH5) {
            addJavascriptInterface(new JsBridge(this, style),
                    u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 139));
            addJavascriptInterface(preloader, u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 87));
        }
        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // A download start reports status 1 when isClick() is false and 0 when it is true.
                AdReportHelper
                        .reportAdStatus(adItem, positionId,
                                !isClick() ? 1 : 0);
            }
        });
        // Page-finished and both error callbacks run the AdWebClient behaviour first, then notify
        // webCallback when one is set.
        setWebViewClient(new com.vivo.mobilead.web.AdWebClient(context, this, this, false, false, adItem) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }
        });
    }


    /**
     * Page-callable bridge for smart-H5 mode; it holds the view and style so each click can be
     * gated by ClickChecker.canClick.
     */
    public final class JsBridge {
        private CommonWebView webView;
        private int style;

        public JsBridge(CommonWebView webView, int style) {
            this.webView = webView;
            this.style = style;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            // An empty string is returned when getButtonText throws; the failure is only logged.
            String downLoadStr = "";
            try {
                downLoadStr = AdDisplayUtils.getButtonText(appContext,
                        adData);
            } catch (Exception e) {
                LogUtil.logWarn(u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 177),
                        u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 55) + e.getMessage());
            }
            return downLoadStr;
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            // A click rejected by ClickChecker returns before any state changes or reports.
            if (!ClickChecker.canClick(style, webView)) {
                return;
            }
            // Click type 8 marks clicks that come from the page; downloadApp sets the same value.
            adData.setClickType(8);

            // The listener is bound before handling, so actions raised during the click reach
            // actionListener.
            AdActionHelper.bindListener(adData, actionListener);
            // Reset so a result left from an earlier click is not reported if no handling branch
            // sets a new one.
            downloadResult = -1;

            boolean isDownload = AdTypeUtil.isDownloadAd(adData);

            // Ads that AdClickHandler supports go through its own handler; all others go through
            // callHandleClick.
            if(AdClickHandler.isSupported(adData)) {
                downloadResult = AdClickHandler.handleSupported(appContext, adData,
                        from, positionId, dataFrom, sceneType);
            }else {
                downloadResult = callHandleClick(isDownload);
            }
            ClickParams params = ClickParams.params;
            // Reports with touch-down -1, touch-up 2 and a constant report type, passing
            // isDownload as isOpenWeb.
            reportAdStatus(-1, 2,
                    u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 123),
                    isDownload, params);
        }

        @JavascriptInterface
        public void streamDownloadApp(int type, boolean isDownload) {
            if (!ClickChecker.canClick(style, webView)) {
                return;
            }
            adData.setClickType(8);

            AdActionHelper.bindListener(adData, actionListener);
            downloadResult = -1;

            if(AdClickHandler.isSupported(adData)) {
                downloadResult = AdClickHandler.handleSupported(appContext, adData,
                        from, positionId, dataFrom, sceneType);
            }else {
                downloadResult = callHandleClick(isDownload);
            }
            ClickParams params = ClickParams.params;
            reportAdStatus(-1, type,
                    u8975u8070u7e92u6b1au8070u8070u8070u8975u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 196),
                    isDownload, params);
        }
    }

    /**
     * Example: a CountedName of type 1 whose landing page opens reports action 0 with code 0 and
     * returns 1. If opening fails, the ad link is opened, action 1 is reported with the failure
     * code and message, and 2 is returned. Without type 1 but with an AdEvent, an installed
     * package named by the event URL is launched after an exposure report (1); otherwise the ad
     * link opens (2). With neither, the current downloadResult is returned, which is -1 when
     * called from the bridge.
     */
    private int callHandleClick(boolean isDownload) {
        final AdEvent adEvent = adData.getAdEvent();
        CountedName android = adData.getCountedName();
        String extraText = adData.getExtraText();
        if (android != null && 1 == android.getType()) {
            JumpResult result = AdJumpUtils
                    .openLandingUrl(appContext, adData, backUrlInfo, sceneType);
            if (result.success) {
                AdReportHelper
                        .reportAdAction(adData, 0,
                                0, "",
                                positionId, -1,
                                -1, extraText);
                return 1;
            } else {
                AdJumpUtils
                        .openAdLink(getContext(), adData, isDownload, positionId, sceneType);
                AdReportHelper.reportAdAction(adData, 1, result.code, result.message, positionId,
                        -1,
                        -1, extraText);
                return 2;
            }


        }  else if(adEvent != null) {
            if(AdJumpUtils.isPackageInstalled(getContext(), adEvent.getUrl())) {
                AdErrorReporter.reportExposure(adData,
                        u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 185),
                        String.valueOf(sceneType));
                AdJumpUtils.launchAppPackage(getContext(), adEvent.getUrl(), adData, positionId, String.valueOf(dataFrom), String.valueOf(sceneType));
                downloadResult = 1;
            }else {
                AdJumpUtils.openAdLink(getContext(), adData, isDownload, positionId, sceneType);
                downloadResult = 2;
            }
        }
        return downloadResult;
    }

    /**
     * Page-callable handler for interactive mode: it forwards page events, handles download
     * clicks, and answers visibility queries.
     */
    private InteractJsInterface jsHandler = new InteractJsInterface() {
        @JavascriptInterface
        public void reportAdEvent(String eventId, String eventData) {
            AdReportHelper.reportWebEvent(adData, eventId, eventData);
        }

        @JavascriptInterface
        public void downloadApp() {
            // Unlike JsBridge, this path skips the ClickChecker gate and leaves downloadResult
            // alone; the handleClick result goes straight to webCallback.
            boolean isDownload = AdTypeUtil.isDownloadAd(adData);
            adData.setClickType(8);

            int result = AdClickHandler
                    .handleClick(getContext(), adData, isDownload, false, positionId,
                            adData.getExtraText(), backUrlInfo, sceneType, dataFrom);
            if (webCallback != null) {
                webCallback.onDownloadClick(result, isDownload, ClickParams.params);
            }
        }


        @JavascriptInterface
        public Boolean isViewable() {
            // True only while the view is VISIBLE and the window has focus, or, before any focus
            // change, when the view was visible at construction.
            return getVisibility() == VISIBLE && visible;
        }
    };

    /**
     * Actions are handled only when the view's context is an Activity; any other context drops
     * them silently.
     */
    private AdActionListener actionListener = new AdActionListener() {
        @Override
        public void onAction(EventInfo info) {
            Context context = getContext();
            if (context instanceof Activity) {
                AdActionHelper.handle(info, adData, (Activity) context);
            }
        }
    };
    /**
     * Keeps visible in step with window focus; it is registered on attach and removed on detach
     * and in destroy.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            visible = hasFocus;
        }
    };
    /**
     * Reschedules itself every 1000 ms, ticking webCallback each time, until pause or resume clear
     * the handler's callbacks or destroy sets the handler to null.
     */
    private SafeRunnable periodicTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onTick();
            }
            if (mainHandler != null) {
                mainHandler.postDelayed(periodicTask, 1000);
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The focus listener is registered on each attach and paired with removal in
        // onDetachedFromWindow.
        ViewTreeObserver vto = getViewTreeObserver();
        if (vto != null) {
            vto.addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }

    private void unregisterFocusListener() {
        ViewTreeObserver vto = getViewTreeObserver();
        if (vto != null) {
            vto.removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    /**
     * Does nothing without an ad. Otherwise it sends a click bid report with -999 in each of the
     * eight numeric slots, then an ad event carrying the install status, both touch types,
     * downloadResult and a success code.
     */
    private void reportAdStatus(int touchTypeDown, int touchTypeUp,
            String extraReportType,
            boolean isOpenWeb, ClickParams params) {
        if (adData == null) {
            return;
        }
        // 竞价上报
        BidReportUtils.reportBidRequest(adData, BidReportType.CLICK,
                -999, -999, -999, -999,
                -999, -999, -999, -999,
                positionId, params);

        AdReportHelper.reportAdEvent(adData, AdDisplayUtils.getInstallStatus(appContext, adData),
                touchTypeDown, touchTypeUp, -999, -999, -999, -999,
                downloadResult,
                positionId,
                adData.getExtraText(),
                "" + BaseRequestParser.AdConstants.SUCCESS,
                1,
                false,
                extraReportType,
                isOpenWeb);

    }

    /**
     * These IView methods delegate to the standard View layout and measure calls, so code that
     * holds this view as an IView drives normal layout.
     */
    @Override
    public void comLayout(int left, int top, int right, int bottom) {
         layout(left,  top,  right,  bottom);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
         onLayout( changed,  left,  top,  right,  bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
         onMeasure(  widthMeasureSpec,  heightMeasureSpec);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Teardown order: remove three named interfaces, detach from the parent, drop child views and
     * the focus listener, then clear and null the handler so later pause, resume or ticks post
     * nothing. super.destroy runs last.
     */
    @Override
    public void destroy() {
        removeJavascriptInterface(
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 222));
        removeJavascriptInterface(
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 51));
        removeJavascriptInterface(
                u8975u6b1au8070u77d8u8070u77d8u6b1au77d8u8070u7e92_2.襵聰纒欚聰聰聰襵纒(new byte[] {}, 250));
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        removeAllViews();
        unregisterFocusListener();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.destroy();
    }

    /**
     * Delegates unchanged to CommonWebView; all loads in this class, including the JSON messages,
     * pass through here.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }
}
