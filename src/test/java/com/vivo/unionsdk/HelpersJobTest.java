/*
 * Robolectric tests that run the SDK's HTTP-backed helpers (the loader, the remote config, reports
 * and the channel lookup) against a com.sun.net HttpServer on a free loopback port. setUp points
 * ResourceUtils at that server and tearDown clears it. The handler records "path body" for every
 * request in bodies and replies with whatever answer and status the test set beforehand.
 * ReportManager.configure gates sending: with false as its first argument the loader posts
 * nothing. Requests finish on other threads, so tests wait on latches or poll before asserting.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.channel.ChannelInfoCache;
import com.vivo.unionsdk.config.ConfigLoader;
import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.HttpRequest;
import com.vivo.unionsdk.net.LoadCallback;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.task.ReportManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The SDK's requests (HTTP loader, remote config, reports) against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpersJobTest {

    private HttpServer server;
    /**
     * The server's handler threads write bodies and read answer and status, so these fields use a
     * concurrent list and volatile.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private volatile String answer = "{}";
    private volatile int status = 200;

    @Before
    public void setUp() throws Exception {
        UnionSdkRig.reset();
        ReportManager.getInstance().configure(true, 1);
        // Port 0 lets the system pick a free port. The real port is read back when the server URL
        // is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        ResourceUtils.setServer("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // The shared server setting is cleared so the next test does not point at this stopped
        // server.
        ResourceUtils.setServer("");
    }

    /**
     * The latch counts down on either callback, so one await covers success and failure; whichever
     * field is set tells the outcome.
     */
    private static final class Outcome implements LoadCallback {
        final CountDownLatch done = new CountDownLatch(1);
        volatile LoadResult result;
        volatile LoadError error;

        @Override
        public void onDataLoadFailed(LoadError e) {
            error = e;
            done.countDown();
        }

        @Override
        public void onDataLoadSucceeded(LoadResult r) {
            result = r;
            done.countDown();
        }
    }

    private Outcome post(HashMap<String, String> params) throws Exception {
        Outcome outcome = new Outcome();
        HttpRequest.request(ResourceUtils.SERVER + "/load", params, outcome, new BaseDataParser() {
            @Override
            public LoadResult parseData(JSONObject json) {
                LoadResult r = new LoadResult();
                r.setCode(json.optInt("code"));
                r.setMsg(json.optString("msg"));
                return r;
            }
        });
        // If neither callback arrives within 10 seconds the assertion fails, so a test never hangs
        // on a request that was never sent.
        assertTrue(outcome.done.await(10, TimeUnit.SECONDS));
        return outcome;
    }

    @Test
    public void loaderPostsSignedParamsAndParsesTheAnswer() throws Exception {
        answer = "{\"code\":7,\"msg\":\"ok\"}";
        HashMap<String, String> params = new HashMap<>();
        // "1 2" is form-encoded as "1+2" and followed by "&". The body also gains a signature
        // parameter.
        params.put("a", "1 2");

        Outcome outcome = post(params);

        assertEquals(7, outcome.result.getCode());
        assertEquals("ok", outcome.result.getMsg());
        assertTrue(bodies.get(0), bodies.get(0).startsWith("/load "));
        assertTrue(bodies.get(0), bodies.get(0).contains("a=1+2&"));
        assertTrue(bodies.get(0), bodies.get(0).contains("signature="));
    }

    @Test
    public void loaderErrorsCarryTheirCode() throws Exception {
        status = 500;
        // An HTTP 500 gives error code 2. A 200 whose body is not JSON gives error code 1.
        assertEquals(2, post(new HashMap<>()).error.getCode());

        status = 200;
        answer = "not json";
        assertEquals(1, post(new HashMap<>()).error.getCode());
    }

    @Test
    public void loaderSendsNothingBeforePrivacyConsent() throws Exception {
        ReportManager.getInstance().configure(false, 1);
        Outcome outcome = new Outcome();
        // The parser can be null because nothing is sent without consent. After 300 ms the latch
        // is untouched and the server has recorded no request.
        HttpRequest.request(ResourceUtils.SERVER + "/load", new HashMap<>(), outcome, null);
        Thread.sleep(300);
        assertEquals(1, outcome.done.getCount());
        assertTrue(bodies.isEmpty());
    }

    @Test
    public void remoteConfigIsStoredAndTheCallerTold() throws Exception {
        // the config keys are hidden strings: the answer is keyed by ""
        answer = "{\"\":{\"\":\"{\\\"minVersion\\\":\\\"1800\\\"}\"}}";
        // The answer nests a JSON string whose minVersion of 1800 is stored as a preference.
        ConfigLoader loader = ConfigLoader.getInstance();
        loader.init(UnionSdkRig.app());
        CountDownLatch loaded = new CountDownLatch(1);
        loader.load("com.game", loaded::countDown);
        // The loop polls for up to 50 × 100 ms and idles the main looper between sleeps, so
        // anything posted there can run.
        for (int i = 0; i < 50 && loaded.getCount() > 0; i++) {
            Thread.sleep(100);
            UnionSdkRig.idle();
        }
        UnionSdkRig.idle();

        assertEquals("1800", loader.getPref("minVersion", null));
        assertEquals(0, loaded.getCount());
        assertTrue(bodies.get(0).startsWith("/config "));
    }

    @Test
    public void paymentsAreReportedToTheReportServer() throws Exception {
        // The report is sent in the background, so the test polls for up to five seconds until the
        // server has seen a body under /report.
        ReportHelper.reportPay(UnionSdkRig.app(), new VivoPayInfo.Builder().setAppId("10086").setTransNo("t-1").build());
        for (int i = 0; i < 50 && bodies.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(bodies.get(0), bodies.get(0).startsWith("/report "));
    }
    @Test
    public void channelIsHandedOutOnceTheServerConfirmedIt() {
        // The channel and a state of 1 are saved before the cache is initialised, and
        // getChannelInfo then hands "ch-7" to the callback.
        ChannelStore.getInstance(UnionSdkRig.app()).saveChannel("ch-7");
        ChannelStore.getInstance(UnionSdkRig.app()).saveState(1);
        ChannelInfoCache.getInstance().initialize(UnionSdkRig.app());
        List<String> channels = new CopyOnWriteArrayList<>();

        VivoUnionSDK.getChannelInfo(channels::add);
        UnionSdkRig.idle();

        assertEquals(java.util.Collections.singletonList("ch-7"), channels);
    }

    @Test
    public void unsetAppTypeKeepsTheReportDefault() throws Exception {
        ReportManager manager = ReportManager.getInstance();
        java.lang.reflect.Field channel = ReportManager.class.getDeclaredField("channel");
        channel.setAccessible(true);
        manager.configure(true, 2);
        // Configuring with -1 after 2 leaves the channel at 2.
        manager.configure(true, -1);

        assertEquals(2, channel.getInt(manager));
    }
}
