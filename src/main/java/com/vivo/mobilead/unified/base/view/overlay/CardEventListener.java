package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.mobilead.model.report.ClickParams;

/**
 * Events of an ad's web page or media element: loaded, failed, a download click from the page, a tick a second.
 */
public interface CardEventListener {
    void onPageFinished(String url);

    void onError();

    void onDownloadClick(int result, boolean isDownload, ClickParams params);

    void onTick();
}
