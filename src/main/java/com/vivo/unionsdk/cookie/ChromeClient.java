/*
 * WebChromeClient that mirrors the page's load progress into the page's progress bar.
 */
package com.vivo.unionsdk.cookie;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** Shows the page's loading progress in the page's progress bar. */
public class ChromeClient extends WebChromeClient {
    private final WebPageView page;

    public ChromeClient(WebPageView page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // If the page has no bar, the progress update is ignored.
        ProgressBar bar = WebPageView.getProgressBar(page);
        if (bar != null) {
            bar.setProgress(newProgress);
            // The bar hides at 100 or above and shows below that; for example, 42 shows it at 42
            // and 100 hides it.
            bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
