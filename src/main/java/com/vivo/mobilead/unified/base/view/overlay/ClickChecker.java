package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.ic.webview.CommonWebView;

/**
 * Whether a download asked by an ad page's script counts as a click: with style 1 always, otherwise only after
 * the user touched the page.
 */
public class ClickChecker {
    public static boolean canClick(int style, CommonWebView webView) {
        return style == 1 || (webView != null && webView.isClick());
    }
}
