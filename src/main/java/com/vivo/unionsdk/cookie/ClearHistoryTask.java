package com.vivo.unionsdk.cookie;

import android.webkit.WebView;

/** Clears the page's back stack (asked by the page's script). */
public class ClearHistoryTask implements Runnable {
    private final WebPageView.JsBridge bridge;

    public ClearHistoryTask(WebPageView.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        WebView webView = WebPageView.getWebView(bridge.getPage());
        if (webView != null) {
            webView.clearHistory();
        }
    }
}
