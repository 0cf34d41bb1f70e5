/*
 * For each navigation in an ad's web view, decides whether the WebView loads the URL itself or the
 * client sends it out as a VIEW intent. It also tracks whether loading has ended. Both
 * shouldOverrideUrlLoading variants delegate to handleUrl. The ad, component and full-screen
 * fields are only held for callers to read back.
 */
package com.vivo.mobilead.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;

/**
 * The web client of an ad page: web links stay in the page, any other scheme (an app's deep link, a market link)
 * is handed to the app that handles it; a page with a bad certificate is not loaded.
 */
public class AdWebClient extends WebViewClient {
    private final Context context;
    private final CommonWebView webView;
    private final IView component;
    /**
     * When true, non-web schemes may open other apps even if the user never touched the page.
     */
    private final boolean allowOtherSchemes;
    private final boolean fullScreen;
    private final AdItem adItem;
    /**
     * Set by either a completed load or an error and never reset, so it cannot tell success from
     * failure.
     */
    private boolean finished;

    public AdWebClient(Context context, CommonWebView webView, IView component, boolean allowOtherSchemes,
                       boolean fullScreen, AdItem adItem) {
        this.context = context;
        this.webView = webView;
        this.component = component;
        this.allowOtherSchemes = allowOtherSchemes;
        this.fullScreen = fullScreen;
        this.adItem = adItem;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(Uri.parse(url));
    }

    /**
     * Returning false lets the WebView load the URL; returning true means the client consumed or
     * blocked it.
     */
    private boolean handleUrl(Uri uri) {
        // The scheme is null for a relative URL; equalsIgnoreCase then returns false, so such a
        // URL takes the other-app path.
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // Only a page the user touched may open another app
        if (!allowOtherSchemes && (webView == null || !webView.isClick())) {
            // Returning true blocks the navigation, so the WebView never tries to load a scheme it
            // cannot handle.
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the scheme, the link is swallowed rather than given back to the
            // WebView.
            return true;
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        finished = true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling makes the WebView stop loading the page whose certificate failed.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // A failed load counts as finished too.
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public IView getComponent() {
        return component;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
