/*
 * Hands any download the page starts to another app by opening its URL as a VIEW intent.
 */
package com.vivo.unionsdk.cookie;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.vivo.unionsdk.utils.Logger;

/** Hands a download the page starts to the system (browser or download manager). */
public class DownloadHandler implements DownloadListener {
    private final WebPageView page;

    public DownloadHandler(WebPageView page) {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // Only the URL is used; user agent, disposition, MIME type and length are ignored.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the target app open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WebPageView.getActivity(page).startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.w("DownloadHandler", "no app for " + url);
        }
    }
}
