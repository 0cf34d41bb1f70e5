/*
 * Drives AdWebView in interactive mode on Robolectric's shadow WebView. interactivePage subclasses
 * it to log each loadUrl, turns interaction on, sets a listener that records callbacks into
 * events, and binds an ad carrying the page URL. The tests read the registered JavaScript bridge
 * and web client back from the shadow, and advance the main looper clock to count ticks between
 * resume and pause.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.report.ClickParams;
import com.vivo.mobilead.unified.base.view.info.InteractJsInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The interactive ad web page and its JavaScript bridge, in Robolectric's WebView. */
@RunWith(RobolectricTestRunner.class)
public class AdWebPageJobTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    private final List<String> loaded = new ArrayList<>();

    private final CardEventListener callback = new CardEventListener() {
        @Override
        public void onPageFinished(String url) {
            events.add("finished " + url);
        }

        @Override
        public void onError() {
            events.add("error");
        }

        @Override
        public void onDownloadClick(int result, boolean isDownload, ClickParams params) {
            events.add("download");
        }

        @Override
        public void onTick() {
            events.add("tick");
        }
    };

    /**
     * Builds a page whose loadUrl override logs each URL before loading it. Interaction and the
     * listener are set before bindAd, whose page load becomes the first entry in loaded.
     */
    private AdWebView interactivePage(String url) throws Exception {
        AdWebView page = new AdWebView(activity) {
            @Override
            public void loadUrl(String url) {
                loaded.add(url);
                super.loadUrl(url);
            }
        };
        page.setInteract(true);
        page.setWebCallback(callback);
        // every key of the ad is hidden (""): the interact info is the object under "", its url the string under ""
        page.bindAd(new AdItem(new JSONObject().put("", new JSONObject().put("", url).put("url", url))),
                "slot", null, 1, 1);
        return page;
    }

    @Test
    public void interactivePageLoadsTheAdsPageAndAnswersItsScript() throws Exception {
        AdWebView page = interactivePage("http://127.0.0.1/interact");
        assertEquals("http://127.0.0.1/interact", loaded.get(0));

        Object bridge = shadowOf(page).getJavascriptInterface("");
        assertTrue(bridge instanceof InteractJsInterface);
        // isViewable follows the page's own visibility: true while it is shown, false once it is
        // set to GONE.
        assertTrue(((InteractJsInterface) bridge).isViewable());
        page.setVisibility(android.view.View.GONE);
        assertFalse(((InteractJsInterface) bridge).isViewable());

        // The shadow WebView loads nothing, so the client's onPageFinished is called by hand; the
        // page passes the URL on to the listener.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/interact");
        assertTrue(events.contains("finished http://127.0.0.1/interact"));
    }

    @Test
    public void resumedPageTicksEverySecondUntilPaused() throws Exception {
        AdWebView page = interactivePage("http://127.0.0.1/interact");
        // After resume, 2100 ms of looper time gives two ticks, at about 1 s and 2 s. After pause,
        // three more seconds add none, and no other callback fires.
        page.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(2, events.size());
        page.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("tick", "tick"), events);
    }
}
