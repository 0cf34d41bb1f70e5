package com.vivo.mobilead.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.webview.CommonWebView;

/**
 * The SDK's landing page screen: shows the landing page of the ad it is started with. The extra
 * names were lost with the hidden strings, so the ad is found among the extras by its type.
 */
public class VivoADSDKWebView extends Activity {
    private CommonWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdItem adItem = findAdItem(getIntent() == null ? null : getIntent().getExtras());
        String url = adItem != null ? adItem.getLandingUrl() : null;
        if (TextUtils.isEmpty(url) && getIntent() != null) {
            url = getIntent().getDataString();
        }
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView = new CommonWebView(this);
        webView.setWebViewClient(new AdWebClient(this, webView, null, false, true, adItem));
        setContentView(webView);
        webView.loadUrl(url);
    }

    private static AdItem findAdItem(Bundle extras) {
        if (extras == null) {
            return null;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof AdItem) {
                return (AdItem) value;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
