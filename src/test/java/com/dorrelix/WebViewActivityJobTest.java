/*
 * Checks the in-app browser. It loads the URL from its intent extra or finishes without one, and
 * its JavaScript bridge sets activity results and closes the page. Its WebViewClient shows an
 * error view only for main-page failures, with a retry that reloads. Its download handler asks
 * before queueing a request with the system DownloadManager. open builds the activity from an
 * intent that carries the URL extra only when one is given, and web returns the Robolectric shadow
 * of the page's WebView.
 */
package com.dorrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ex.xqtxj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityJobTest {
    private static final String PAGE = "http://127.0.0.1:1/page.html";

    // the url/title/notitle extra names are hidden strings, all read as ""
    private static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        if (url != null) {
            intent.putExtra("", url);
        }
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(WebViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.niz));
    }

    @Test
    public void browserLoadsTheGivenPageAndTheJsBridgeSetsTheResult() {
        WebViewActivity activity = open(PAGE);
        assertEquals(PAGE, web(activity).getLastLoadedUrl());

        // The bridge is the object registered as the page's JavaScript interface; giveReward sets
        // result code 2 with the amount in the result intent, and jumpTo sets code 3.
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) web(activity).getJavascriptInterface("");
        bridge.giveReward("5");
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("5", shadowOf(activity).getResultIntent().getStringExtra(""));
        bridge.jumpTo("shop");
        assertEquals(3, shadowOf(activity).getResultCode());
        // goback finishes the activity.
        bridge.goback();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutUrlTheBrowserCloses() {
        WebViewActivity activity = open(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadErrorShowsTheErrorViewAndRetryReloads() {
        WebViewActivity activity = open(PAGE);
        WebView view = activity.findViewById(R.id.niz);
        // The proxy answers every call with false, so isForMainFrame reports false and the request
        // looks like a sub-resource such as an image.
        android.webkit.WebResourceRequest image = (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{android.webkit.WebResourceRequest.class}, (p, m, a) -> false);
        web(activity).getWebViewClient().onReceivedError(view, image, null);
        assertEquals("a failed image keeps the page", View.GONE, activity.findViewById(R.id.g1o).getVisibility());
        // The older error callback carries no request, so it counts as a page failure and shows
        // the error view.
        web(activity).getWebViewClient().onReceivedError(view, -2, "offline", PAGE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.g1o).getVisibility());

        // Retry hides the error view and loads the same URL again.
        activity.findViewById(R.id.sf_).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.g1o).getVisibility());
        assertEquals(PAGE, web(activity).getLastLoadedUrl());
    }

    @Test
    public void freeGetButtonClosesWithResultTwo() {
        WebViewActivity activity = open(PAGE);
        // The free-get button finishes with the same result code 2 that giveReward uses.
        activity.findViewById(R.id.a6_free_get).performClick();
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmedDownloadGoesToTheDownloadManager() {
        WebViewActivity activity = open(PAGE);
        // DownloadHandler is an inner class, so it is created on the activity instance.
        WebViewActivity.DownloadHandler downloads = activity.new DownloadHandler();
        downloads.onDownloadStart("http://127.0.0.1:1/game.apk", "ua", "", "application/vnd.android.package-archive", 10);
        assertNotNull(downloads.dialog);
        // Cancelling the prompt must clear the dialog field once the looper runs, so the next
        // download can show a fresh prompt.
        downloads.dialog.cancel();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull("the back key drops the prompt", downloads.dialog);
        downloads.onDownloadStart("http://127.0.0.1:1/game.apk", "ua", "", "application/vnd.android.package-archive", 10);
        ((android.app.AlertDialog) downloads.dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ShadowDownloadManager manager = shadowOf((DownloadManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, manager.getRequestCount());
        assertEquals("http://127.0.0.1:1/game.apk", shadowOf(manager.getRequest(0)).getUri().toString());
        assertNull(downloads.dialog);
    }
}
