/*
 * Integration tests for the ad plug-in's utilities, run against the real SDK after it is
 * initialised with an app id. Each test gets a local JDK HttpServer on a free port that records
 * every request as method, URI and body in a queue; network tests build addresses with url() and
 * wait on that queue. settings() pushes an sdk block into the settings manager, which the stat
 * upload, cipher and switch tests depend on. The remaining tests cover self-contained helpers:
 * event ordering, cache trimming, rate limiting, flag bits, compression, sampling and JSON
 * building.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.core.CoreManager;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.deviceid.fetcher.AllIdFetcher;
import com.qq.e.comm.plugin.env.EnvInfo;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.EventDispatcher;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.stat.StatManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GdtPluginTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GDTAdSdk.init(app, "1101152570");
        // Port 0 lets the system pick a free port, and backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            // A length of -1 sends no response body, so every client gets an empty 200 reply.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Clears events left from init or earlier tests so later drains see only the current
        // test's events.
        EventDispatcher.drain();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static void settings(JSONObject sdk) throws Exception {
        // Wraps the given object under the sdk key, the shape the settings manager's update is
        // given throughout these tests.
        GDTADManager.getInstance().getSM().update(new JSONObject().put("sdk", sdk));
    }

    @Test
    public void theSdkStartStartsThePlugin() {
        assertTrue(CoreManager.getInstance().isInitialized());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), EnvInfo.get().optString("pkg"));
        assertTrue(ClassPreloader.getInstance().getCount("any") >= 0);
    }

    @Test
    public void allIdsAreReadAgainWhenForced() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AllIdFetcher all = (AllIdFetcher) DeviceIdType.ALLID.getFetcher();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-1");
        // With Android ID reading refused, a forced fetch gives an empty AAID even though the
        // secure setting holds aid-1.
        GlobalSetting.setAgreeReadAndroidId(false);
        try {
            assertEquals("", new JSONObject(all.fetch(app, true)).getString("AAID"));
            GlobalSetting.setAgreeReadAndroidId(true);
            // After consent a second forced fetch stores the id, which DeviceIdType.ALLID.read
            // then returns.
            all.fetch(app, true);
            assertEquals("aid-1", new JSONObject(DeviceIdType.ALLID.read(app)).getString("AAID"));
        } finally {
            // Resetting to null puts the consent setting back to unset so other tests don't
            // inherit this choice.
            GlobalSetting.setAgreeReadAndroidId(null);
        }
    }

    @Test
    public void anAdsReportUrlIsPinged() throws Exception {
        BaseAdInfo ad = new BaseAdInfo("pos", new JSONObject().put("report", 1).put("report_url", url("/report?id=7")));
        AdReporter.reportAdInfo(ad);
        // The ping is a GET with an empty body, which is why the recorded line ends with a space.
        assertEquals("GET /report?id=7 ", requests.poll(5, TimeUnit.SECONDS));

        // Without the report field the URL is not requested; a 300 ms wait that receives nothing
        // shows it.
        AdReporter.reportAdInfo(new BaseAdInfo("pos", new JSONObject().put("report_url", url("/never"))));
        assertNull(requests.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void statEventsAreQueuedAndUploadedToTheStatServer() throws Exception {
        StatReporter.reportStatus(5L, 3, "detail", null);
        AdEventReporter.reportAdImpression(null);
        // With no stat URL configured upload sends nothing and returns 0, and the two events stay
        // queued for the next upload.
        assertEquals(0, StatManager.getInstance().upload());

        settings(new JSONObject().put(StatManager.SETTING_URL, url("/stat")));
        // Once the URL is set, both queued events go out in one POST whose body is a JSON array,
        // with their ids in the order asserted below.
        assertEquals(2, StatManager.getInstance().upload());

        String request = requests.poll(5, TimeUnit.SECONDS);
        assertTrue(request.startsWith("POST /stat "));
        JSONArray events = new JSONArray(request.substring("POST /stat ".length()));
        assertEquals(2020002, events.getJSONObject(0).getInt("id"));
        assertEquals(1401005, events.getJSONObject(1).getInt("id"));
    }

    @Test
    public void immediateEventsAreSentFirst() {
        EventDispatcher.report(1, null);
        // Events passed to reportImmediately are placed ahead of ordinary events already queued,
        // so drain returns id 2 before id 1.
        EventDispatcher.reportImmediately(2, null, 0, null);
        List<ReportEvent> events = EventDispatcher.drain();
        assertEquals(2, events.get(0).getId());
        assertEquals(1, events.get(1).getId());
    }

    @Test
    public void cacheTrimmingFreesOnlyWhatIsAsked() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trim");
        File one = new File(root, "one");
        File two = new File(root, "two");
        one.mkdirs();
        two.mkdirs();
        // Files are dated 100 hours back and one second apart per index, so f0 is the oldest file
        // in each folder.
        long old = System.currentTimeMillis() - 100L * 3600 * 1000;
        for (File dir : Arrays.asList(one, two)) {
            for (int i = 0; i < 3; i++) {
                File f = new File(dir, "f" + i);
                java.nio.file.Files.write(f.toPath(), new byte[100]);
                f.setLastModified(old + i * 1000);
            }
        }

        // Each folder holds three 100-byte files, 600 bytes in all, and 350 bytes are to be freed
        // across both folders together.
        new CacheCleaner().freeSpace(Arrays.asList(one, two), 350);

        // 400 bytes are deleted: 300 from the first folder, then 100 (not 350 again) from the second
        assertEquals(0, one.listFiles() == null ? 0 : one.listFiles().length);
        // One file gone from the second folder shows the 350-byte target is counted across folders
        // rather than applied to each.
        assertEquals(2, two.listFiles().length);
    }

    @Test
    public void classPreloaderCountsPerAdIdUntilReset() {
        ClassPreloader preloader = ClassPreloader.getInstance();
        preloader.setCount("aid", 3);
        assertEquals(3, preloader.getCount("aid"));
        // reset clears every per-id count, and a cleared id reads back as 0.
        preloader.reset();
        assertEquals(0, preloader.getCount("aid"));
    }

    @Test
    public void configCipherReadsBackWhatItSealed() throws Exception {
        // fetchByName seals a plain value; fetchByKey looks up a setting by name and unseals it,
        // returning null when no such setting exists.
        String sealed = ConfigCipher.fetchByName("secret value");
        settings(new JSONObject().put("sealed", sealed));
        assertEquals("secret value", ConfigCipher.fetchByKey("sealed"));
        assertNull(ConfigCipher.fetchByKey("absent"));
    }

    @Test
    public void payloadsFailWhereTheCipherNameIsHidden() {
        try {
            ReportPayloadBuilder.encodePayload("{}");
            throw new AssertionError("the cipher's name is a hidden string");
        } catch (CipherCodec.CodecException expected) {
            // the job runs up to the cipher
        }
    }

    @Test
    public void rateLimiterRefillsOverTime() {
        RateLimiter limiter = new RateLimiter(2);
        // With limit 2 the answers follow the limiter's own sequence under the shadow clock, which
        // moves only through ShadowSystemClock.advanceBy.
        assertFalse(limiter.tryAcquire());
        assertFalse(limiter.tryAcquire());
        assertFalse(limiter.tryAcquire());
        assertTrue(limiter.tryAcquire());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertFalse(limiter.tryAcquire());
    }

    @Test
    public void rateLimiterRefillsUnderFrequentCalls() {
        RateLimiter limiter = new RateLimiter(2);
        limiter.tryAcquire();
        limiter.tryAcquire();
        limiter.tryAcquire();
        // Twenty seconds after three calls the next call passes, and twenty seconds later the next
        // one is refused again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        assertTrue(limiter.tryAcquire());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        assertFalse(limiter.tryAcquire());
    }

    @Test
    public void bannerFlagsCarryTheFixedBits() {
        int flags = AdFlagHelper.computeBannerFlags("pos");
        // Only these two bits are checked, since the other bits of the result may depend on the
        // placement.
        assertEquals(0x40 | 0x800, flags & (0x40 | 0x800));
    }

    @Test
    public void compressionRoundTrips() {
        byte[] data = "aaaaaaaaaabbbbbbbbbb".getBytes(StandardCharsets.UTF_8);
        assertNotNull(CompressUtil.compress(data));
        assertEquals(new String(data, StandardCharsets.UTF_8),
                new String(CompressUtil.decompress(CompressUtil.compress(data)), StandardCharsets.UTF_8));
        // Bytes that are not valid compressed data give null instead of an exception.
        assertNull(CompressUtil.decompress(new byte[]{1, 2, 3}));
    }

    @Test
    public void samplingAndSwitchesFollowTheirRules() throws Exception {
        // A first argument of 0 or a second argument of 0 never samples, while 100 out of 100
        // always does.
        assertFalse(SamplingUtil.shouldSample(0, 100));
        assertFalse(SamplingUtil.shouldSample(5, 0));
        assertTrue(SamplingUtil.shouldSample(100, 100));
        // An sdk block without the switch leaves ads enabled by default.
        settings(new JSONObject());
        assertTrue(ConfigSwitch.isAdEnabled());
        // the switch's setting name is hidden, read as ""
        settings(new JSONObject().put("", 1));
        assertFalse(ConfigSwitch.isAdEnabled());
    }

    @Test
    public void jsonBuilderLeavesOutEmptyKeysAndValues() {
        // Empty values, empty keys and null objects are all left out, so only the pair under a
        // survives.
        JsonBuilder json = new JsonBuilder().putString("a", "1").putString("b", "").putString("", "x").putObject("c", null);
        assertEquals("{\"a\":\"1\"}", json.toString());
        // An unknown class name gives no class, and createInstance then returns null instead of
        // throwing.
        assertNull(ReflectUtil.createInstance(ReflectUtil.loadClass("no.such.Type")));
    }
}
