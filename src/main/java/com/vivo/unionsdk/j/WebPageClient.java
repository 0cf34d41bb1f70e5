/*
 * WebViewClient that drives a WebPageView host through its static accessors. Page start and finish
 * show and hide the host's progress bar, and a main-frame error shows its empty view. A
 * history-clear flag on the host is honoured once. shouldOverrideUrlLoading handles every
 * navigation itself. Network URLs not allowed by UrlHostMatcher are dropped. Allowed ones load in
 * this WebView, with an extra header when a current page exists. Other schemes go out as an Intent
 * through the host's activity.
 */
package com.vivo.unionsdk.j;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.cookie.UrlHostMatcher;
import com.vivo.unionsdk.cookie.WebPageView;
import com.vivo.unionsdk.utils.WebClientLog;
import com.vivo.unionsdk.utils.UrlOrigin;

import java.util.HashMap;

import guard.strings.strings.codec.codec.SecondaryStringDecoder;
import guard.strings.strings.codec.codec.StringDecoder;

public class WebPageClient extends WebViewClient {

    /**
     * The host whose progress bar, empty view, flags and activity every callback reads or changes.
     */
    public final WebPageView page;

    public WebPageClient(WebPageView host) {
        this.page = host;
    }


    @Override
    public void doUpdateVisitedHistory(WebView view, String url,
                                       boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Clears the back stack once when the owner has flagged it.
        if (WebPageView.isHistoryCleared(page)) {
            // If the WebView is not there yet the flag stays set, so clearing waits for a later
            // history update.
            if (WebPageView.getWebView(page) != null) {
                // The flag is reset first, so history is cleared once per request rather than on
                // every visit.
                WebPageView.setHistoryCleared(page, false);
                WebPageView.getWebView(page).clearHistory();
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebClientLog.d(StringDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 242) + url);
        // Hides the bar that onPageStarted made visible.
        WebPageView.getProgressBar(page).setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebPageView.getProgressBar(page).setVisibility(View.VISIBLE);
    }


    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

        super.onReceivedError(view, request, error);
        // an image or script that fails leaves the page as it is
        if (!request.isForMainFrame()) {
            return;
        }

        // Loads a fixed address into the view before showing the host's empty view.
        view.loadUrl(StringDecoder.decode(new byte[]{}, 89));

        WebPageView.getEmptyView(page).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url == null) {
            // Returning false for a null URL leaves the WebView's own handling in place.
            return false;
        }

        WebClientLog.d(SecondaryStringDecoder.decode(new byte[]{}, 203), SecondaryStringDecoder.decode(new byte[]{}, 217) + url);

        // True for http and https addresses only.
        if (URLUtil.isNetworkUrl(url)) {

            if (!UrlHostMatcher.isAllowedUrl(url)) {

                WebClientLog.w(SecondaryStringDecoder.decode(new byte[]{}, 130), SecondaryStringDecoder.decode(new byte[]{}, 181)
                );

                // Returns true without loading anything, so the navigation is dropped and the
                // current page stays.
                return true;
            }

            // Records the target before the load is issued.
            WebPageView.setCurrentUrl(page, url);

            // The URL of the page being left, because this callback runs before the new load
            // replaces it.
            String historyUrl = view.getUrl();

            WebClientLog.d(SecondaryStringDecoder.decode(new byte[]{}, 198), SecondaryStringDecoder.decode(new byte[]{}, 27) + historyUrl);

            // Pass a header derived from the current page along with the new request.
            if (!TextUtils.isEmpty(historyUrl))
            {
                HashMap<String, String> header = new HashMap<>();

                try {
                    // Any exception from building the header falls through to the plain load
                    // below.
                    String host = UrlOrigin.of(view.getUrl());
                    header.put(StringDecoder.decode(new byte[]{}, 176), host);
                    view.loadUrl(url, header);
                    // Each branch returns true after issuing the load here; false would let the
                    // WebView load the same URL a second time.
                    return true;
                } catch (Exception exception) {
                    WebClientLog.d(SecondaryStringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 167), exception);
                }
            }

            // Reached when there is no current page or the header could not be built.
            view.loadUrl(url);
            return true;

        } else {
            // Non-network schemes are handed to other apps.
            String action = StringDecoder.decode(new byte[]{}, 17);
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(action, uri);
                // Failures such as a scheme no app can open are caught and logged, so the page
                // stays as it is.
                WebPageView.getActivity(page).startActivity(intent);
            }catch (Exception e){
                String msg = e.getMessage();
                WebClientLog.d(StringDecoder.decode(new byte[]{}, 13), msg);
            }

        }

        // True even when no activity started, so the WebView never tries to load a non-network
        // scheme itself.
        return true;
    }
}
