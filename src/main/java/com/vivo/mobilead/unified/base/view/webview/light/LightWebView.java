/*
 * A CommonWebView that passes page load results to a LightComponentsListener: a finished page is
 * reported as onPageFinished with its URL, and a load error as onError. bindAd only stores the ad
 * and its parameter for the getters. The listener is read at each callback, so it may be set after
 * the page starts loading.
 */
package com.vivo.mobilead.unified.base.view.webview.light;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;

/**
 * A light web component of an ad (a page drawn over the ad's media), telling its listener when it loaded or failed.
 */
public class LightWebView extends CommonWebView {
    private AdItem adItem;
    private String param;
    private LightComponentsListener listener;

    public LightWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The super calls run the default handling before the listener is told.
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    public void bindAd(AdItem adItem, String param) {
        this.adItem = adItem;
        this.param = param;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public String getParam() {
        return param;
    }

    public void setLightComponentsListener(LightComponentsListener listener) {
        this.listener = listener;
    }
}
