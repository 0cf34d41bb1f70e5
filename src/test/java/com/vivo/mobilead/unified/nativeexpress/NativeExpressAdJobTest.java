/*
 * Drives a native-express ad load through AdSourceMergeTask directly and, in two tests, through
 * UnifiedVivoNativeExpressAd, logging merge-task and app-listener callbacks as strings in one
 * events list whose contents and order the tests assert. NativeExpressAD.SERVER_FILL is static
 * state set to 1 before loads expected to get a GDT ad, and @After puts it back to 0 so no test
 * inherits it. A loopback HttpServer queues each request path in seen and its URL is written into
 * the app settings, so a test can wait for the path the SDK asked for. Posted main-thread work
 * runs only when the Robolectric main looper is idled, once after a direct load or in a
 * sleep-and-idle loop when network threads are involved.
 */
package com.vivo.mobilead.unified.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTADManager;
import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdCandidate;
import com.vivo.mobilead.ads.source.AdSourceType;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.gdt.GdtNativeExpressView;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdSourceMergeTask;
import com.zalmedor.GameApplication;
import com.zalmedor.GameApplicationTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The native-express ad's sources (the SDK's own, the GDT SDK's) in the SDK's merged load (AdSourceMergeTask). */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdJobTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Whole-list comparisons are made on this log, so every entry and its order count.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * A blocking queue lets the test thread wait, with a timeout, for the path recorded on the
     * server's own thread.
     */
    private final BlockingQueue<String> seen = new LinkedBlockingQueue<>();
    private HttpServer server;
    /**
     * Filled by onAdReady; the GDT config test polls until it is non-null.
     */
    private VivoNativeExpressView readyView;

    /**
     * Runs after every test: clears the static fill flag and stops the server at once; the server
     * field stays null in tests that never call serve, hence the check.
     */
    @After
    public void emptyServer() {
        NativeExpressAD.SERVER_FILL = 0;
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Maps each app-facing callback to one event word; onAdReady also keeps the delivered view for
     * later assertions.
     */
    private final UnifiedVivoNativeExpressAdListener appListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView expressView) {
            events.add("ready");
            readyView = expressView;
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            events.add("failed");
        }

        @Override
        public void onAdShow(VivoNativeExpressView expressView) {
            events.add("show");
        }

        @Override
        public void onAdClick(VivoNativeExpressView expressView) {
            events.add("click");
        }

        @Override
        public void onAdClose(VivoNativeExpressView expressView) {
            events.add("close");
        }
    };

    /**
     * Builds a merge with a single candidate: both maps are keyed by AdSourceType.GDT and the
     * candidate has weight 1 and priority 1, so the GDT source is the only one the task can
     * choose. The source reports to the task through setItemListener and to the app through
     * setAdListener, both set before load; idling the main looper lets posted callbacks land
     * before the caller reads events.
     */
    private NativeExpressAd startLoad(String positionId) {
        NativeExpressAd source = new NativeExpressAd(activity, new AdParams.Builder(positionId).build());
        AdCandidate candidate = new AdCandidate();
        candidate.type = AdSourceType.GDT;
        candidate.id = AdSourceType.GDT;
        candidate.adId = positionId;
        candidate.weight = 1f;
        candidate.priority = 1;
        HashMap<Integer, AdCandidate> candidates = new HashMap<>();
        candidates.put(AdSourceType.GDT, candidate);
        HashMap<Integer, NativeExpressAd> sources = new HashMap<>();
        sources.put(AdSourceType.GDT, source);
        AdSourceMergeTask<NativeExpressAd> task = new AdSourceMergeTask<>(candidates, sources, "req", "trace");
        task.setListener(new AdSourceMergeTask.LoadListener() {
            @Override
            public void onError(int code, String msg) {
                events.add("error " + code);
            }

            @Override
            public void onSuccess(AdResponse response) {
                events.add("merged");
            }

            @Override
            public void onSelected(Integer adId) {
                events.add("selected " + adId);
            }
        });
        source.setItemListener(task);
        source.setAdListener(appListener);
        source.load();
        shadowOf(Looper.getMainLooper()).idle();
        return source;
    }

    @Test
    public void renderedGdtAdIsSelectedShownAndClicked() {
        NativeExpressAD.SERVER_FILL = 1;
        NativeExpressAd source = startLoad("gdt-slot");
        // With fill on, the task reports merged first and then selects the GDT type id.
        assertEquals(List.of("merged", "selected " + AdSourceType.GDT), events);

        // The view is created only after the load has selected the source; it is then attached to
        // the activity's content view and the looper idled, after which a show event is expected.
        source.createView();
        VivoNativeExpressView view = source.getExpressView();
        assertTrue(view instanceof GdtNativeExpressView);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("show"));

        // The GDT ad view is expected as the wrapper's first child, and clicking it must make
        // click the newest event.
        NativeExpressADView gdtView = (NativeExpressADView) view.getChildAt(0);
        assertNotNull(gdtView);
        gdtView.performClick();
        assertEquals("click", events.get(events.size() - 1));
    }

    @Test
    public void noGdtAdEndsTheLoadWithAnError() {
        // With SERVER_FILL at 0 the merge still reports merged, followed by exactly one error
        // entry and no selection.
        startLoad("gdt-slot");
        assertEquals(2, events.size());
        assertEquals("merged", events.get(0));
        assertTrue(events.get(1).startsWith("error "));
    }

    private String serve(String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().getPath());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void slotWithoutConfigAsksTheAdServerThroughTheSdksOwnSource() throws Exception {
        // every key of the answer is hidden (""): the code is the int under "", and 20005 is no ad
        GameApplicationTest.startWithSettings(GameApplication.META_AD_LIST_URL, serve("{\"\":20005}") + "/list");
        // This slot has no candidate configuration, so the load has to fetch the ad list from the
        // served /list path, which is awaited for up to 5 seconds.
        new UnifiedVivoNativeExpressAd(activity, new AdParams.Builder("no-config-slot").build(), appListener).loadAd();
        assertEquals("/list", seen.poll(5, TimeUnit.SECONDS));
        // Polls at most 100 times at 50 ms, about 5 seconds, idling the main looper on each turn,
        // until the first callback arrives; that callback must be the only one and a failure.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void gdtSourceStartsTheGdtPluginWithTheConfigsAppIdAndTheSettingsServer() throws Exception {
        GameApplicationTest.startWithSettings(GameApplication.META_GDT_CONFIG_URL, serve("{}") + "/gdt-config");
        // The private appContext field is reached by reflection so the singleton can be reset
        // below.
        Field started = GDTADManager.class.getDeclaredField("appContext");
        started.setAccessible(true);
        started.set(GDTADManager.getInstance(), null); // not started by an earlier test of this run
        // The config gives one type-2 item with app id gdt-app and maps gdt-slot to one type-2
        // candidate with adId g; the test later expects gdt-app on the GDT manager and g as the
        // ready view's source id.
        AdConfigManager.getInstance().parseConfig(new JSONObject("{status:1,adTypeItems:[{type:2,id:'gdt-app'}],"
                + "candidateMap:{'gdt-slot':[{type:2,id:2,adId:'g',percent:1,weight:1}]}}"));
        NativeExpressAD.SERVER_FILL = 1;
        new UnifiedVivoNativeExpressAd(activity, new AdParams.Builder("gdt-slot").build(), appListener).loadAd();
        // Checked right after loadAd returns and before any polling, so the app id must already be
        // set by then.
        assertEquals("gdt-app", GDTADManager.getInstance().getAppId());
        assertEquals("/gdt-config", seen.poll(5, TimeUnit.SECONDS));
        // Same bounded polling as above, stopping once onAdReady has stored a view.
        for (int i = 0; i < 100 && readyView == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        NativeExpressAD.SERVER_FILL = 0;
        assertEquals("g", ((GdtNativeExpressView) readyView).getSourceId()); // the source's own slot id
    }

    @Test
    public void missingPositionFailsWithoutAskingGdt() {
        NativeExpressAD.SERVER_FILL = 1;
        // An empty position id fails with 402116 right after merged, with no selected entry, even
        // though fill is on.
        startLoad("");
        assertEquals(List.of("merged", "error 402116"), events);
    }
}
