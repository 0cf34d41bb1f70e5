package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

/**
 * A text that shows an ad app's download and install state, kept up to date by the app downloader.
 */
public class InstallView extends TextView {
    public InstallView(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }
}
