/*
 * Runs an ad load against a local HTTP server that answers every request with a fixed body,
 * reached by pointing RequestUrls.AD_LIST at it. The test checks that the result reaches the
 * listener once the load's work posts back to the main looper. The banner test makes no request.
 * It hands the wrapper a prepared item through onLoaded, then walks the banner's view nesting down
 * to its close control.
 */
package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A load from the app runs through the SDK's load task to the ad server (a loopback stand-in) and back. */
@RunWith(RobolectricTestRunner.class)
public class PublicAdsLoadJobTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    private HttpServer server;

    /**
     * AD_LIST is static, so it is cleared after every test, whether or not a server was started,
     * and cannot carry a port into later tests.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
        RequestUrls.AD_LIST = "";
    }

    /**
     * Serves the same body for every path with status 200 and the body's exact byte length, then
     * points AD_LIST at /list on the bound port.
     */
    private void serve(final String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        RequestUrls.AD_LIST = "http://127.0.0.1:" + server.getAddress().getPort() + "/list";
    }

    /**
     * Sleeps 50 ms and then idles the main looper, up to 200 rounds (about ten seconds), and stops
     * as soon as any event is recorded. The idle step is what delivers callbacks posted to the
     * main thread.
     */
    private void waitForEvent() throws InterruptedException {
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void serverErrorReachesTheRewardVideoListener() throws Exception {
        // every key of the answer is hidden (""): the code is the int under "", and 20005 is no ad
        serve("{\"\":20005}");
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(activity, new AdParams.Builder("slot").build(),
                new UnifiedVivoRewardVideoAdListener() {
                    @Override
                    public void onAdReady() {
                        events.add("ready");
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        events.add("failed " + error.getCode());
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onRewardVerify() {
                    }
                });
        ad.loadAd();
        waitForEvent();
        // The code read from the server's body must reach onAdFailed unchanged, and nothing else
        // may be recorded.
        assertEquals(List.of("failed 20005"), events);
    }

    @Test
    public void loadedBannerHandsItsViewToTheAppAndCloses() throws Exception {
        UnifiedVivoBannerAd ad = new UnifiedVivoBannerAd(activity, new AdParams.Builder("slot").build(),
                new UnifiedVivoBannerAdListener() {
                    @Override
                    public void onAdReady(View bannerView) {
                        events.add("ready");
                        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bannerView);
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        events.add("failed");
                    }

                    @Override
                    public void onAdShow() {
                        events.add("show");
                    }

                    @Override
                    public void onAdClick() {
                        events.add("click");
                    }

                    @Override
                    public void onAdClose() {
                        events.add("close");
                    }
                });
        // Setting adItem and calling onLoaded through the wrapper type acts as a finished load.
        // Idling the looper then runs the posted callbacks, giving ready (whose handler adds the
        // banner) and then show.
        AdItem item = new AdItem(new JSONObject().put("", 1));
        ad.adItem = item;
        ((UnifiedAdWrapper) ad).onLoaded(item);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ready", "show"), events);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is the only child that the ready callback added to the content frame.
        RelativeLayout banner = (RelativeLayout) content.getChildAt(0);
        // the nesting the game's banner agent lays out
        ViewGroup root = (ViewGroup) ((ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getChildAt(0);
        LinearLayout container = (LinearLayout) root.getChildAt(0);
        assertNotNull(container);

        // The container's last child is the close control. Clicking it fires close and removes the
        // banner, which leaves the content frame empty.
        container.getChildAt(container.getChildCount() - 1).performClick();
        assertEquals("close", events.get(events.size() - 1));
        assertTrue(content.getChildCount() == 0);
    }
}
