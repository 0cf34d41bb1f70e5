package com.vivo.ic.webview;

import android.content.Context;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/** Chrome client of the ic web library: passes the page's console to the log. */
public class HtmlWebChromeClient extends WebChromeClient {
    private final Context context;

    public HtmlWebChromeClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        Log.d("HtmlWebChromeClient", message.message() + " @" + message.sourceId() + ":" + message.lineNumber());
        return true;
    }
}
