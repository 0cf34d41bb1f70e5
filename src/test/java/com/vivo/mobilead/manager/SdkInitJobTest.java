/*
 * Drives the SDK's start through the init manager and checks what it sets up: the init state and
 * context, a disk cache with separate main and aux stores, activity tracking, the anti-fraud
 * collection on its worker thread, and a POST of the strategy config to a URL taken from the
 * game's settings. The last test bypasses the network. It feeds a media config JSON straight to
 * the parser and reads the result back through the strategy holder, the SDK config flags, the
 * settings manager and the strategy utility. Each test reaches these parts only through their
 * getInstance() accessors.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.thread.HandlerThreadManager;
import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.tracker.ActivityTracker;
import com.vivo.mobilead.util.AdStrategyUtil;
import com.zalmedor.GameApplication;
import com.zalmedor.GameApplicationTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The SDK's start, as the game's VivoAdSdkStarter calls it (the anti-fraud collection, the config fetch), and the media config the SDK's parts then read. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitJobTest {

    @Test
    public void initOpensDiskCacheAndTracksActivities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host installs the app unsigned: give it the signer a phone would have
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        // A fresh SigningInfo takes the signature array the shadow sets next, and reinstalling the
        // edited PackageInfo makes later package lookups return it.
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature("0102")});
        shadowOf(app.getPackageManager()).installPackage(info);
        // init runs after the signer is in place, because the anti-fraud report checked at the end
        // carries this signature's hash.
        AdSdkManager.getInstance().init(app, "media-1");
        assertNotNull(AdSdkManager.getInstance().getContext());
        assertEquals(AdSdkManager.STATE_INITIALIZED, AdSdkManager.getInstance().getInitState());

        byte[] body = {1, 2, 3, 4};
        // putMain copies the stream into the main store; the aux store is kept apart, so hasAux is
        // false for the same key.
        assertTrue(DiskCache.getInstance().putMain("http://cdn/a.png", new ByteArrayInputStream(body)));
        assertTrue(DiskCache.getInstance().hasMain("http://cdn/a.png"));
        assertArrayEquals(body, DiskCache.getInstance().getBytes("http://cdn/a.png"));
        assertFalse(DiskCache.getInstance().hasAux("http://cdn/a.png"));

        // An activity created and set up after init must show up in the tracker, by simple class
        // name and as foreground.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(activity.getClass().getSimpleName(), ActivityTracker.getInstance().getTopActivityName());
        assertTrue(ActivityTracker.getInstance().isForeground());

        assertNotNull("the anti-fraud SDK is started", com.vivo.mobilead.antifraud.report.ContextHolder.context);
        assertFalse(VivoAntiFraud.getDeviceId().isEmpty());
        CountDownLatch collected = new CountDownLatch(1); // the collection runs before this on its worker
        // Work posted to the same worker runs only after tasks queued earlier, so once this
        // countdown fires the collection has finished and its report can be read.
        HandlerThreadManager.getInstance().post(collected::countDown, 1);
        assertTrue(collected.await(5, TimeUnit.SECONDS));
        // The device report is a JSON object encoded as Base64 without line wraps.
        JSONObject report = new JSONObject(new String(Base64.decode(VivoAntiFraud.getDeviceReport(), Base64.NO_WRAP)));
        // The first int of the apk array equals Signature("0102").hashCode(), so the signature
        // collector saw the signer installed above.
        assertEquals("the collectors ran", new Signature("0102").hashCode(), report.getJSONObject("apk").getJSONArray("").getInt(0));
        assertTrue(report.has("sensors") && report.has("battery") && report.has("vendorOaid") && report.has("flags"));
    }

    @Test
    public void startFetchesTheStrategyConfigFromTheSettingsServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler answers 404 with no body, since only the request line matters here; the
        // queue holds at most four of them.
        BlockingQueue<String> seen = new ArrayBlockingQueue<>(4);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            // Points the game's config-URL setting at this server before init, so the fetch that
            // init starts goes here.
            GameApplicationTest.startWithSettings(GameApplication.META_AD_CONFIG_URL,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/config");
            AdSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "media-1");
            // poll waits up to five seconds because the request is recorded on the server's
            // thread, not the test thread.
            assertEquals("POST /config", seen.poll(5, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void mediaConfigDrivesSourcesStrategyAndTimeouts() throws Exception {
        // org.json accepts the unquoted keys and single-quoted strings. Status 1 makes the config
        // valid, unlike the status 0 config parsed at the end.
        JSONObject json = new JSONObject("{status:1,"
                + "adTypeItems:[{type:1,id:'v'},{type:2,id:'g'}],"
                + "candidateMap:{slot:[{type:2,id:7,adId:'g-slot',percent:1,weight:1}]},"
                + "timeoutMap:{'9':4200},settings:{orientation:2}}");
        // parseConfig also publishes its result, so the holder then returns a config equal to the
        // one returned here.
        AdConfig config = AdConfigManager.getInstance().parseConfig(json);

        assertEquals(config, AdStrategyHolder.getInstance().getConfig());
        assertTrue(AdSdkManager.getInstance().getConfig().isGdt());
        assertTrue(AdSdkManager.getInstance().getConfig().isThird());
        assertFalse(AdSdkManager.getInstance().getConfig().isKs());
        // orientation comes from the settings object in the JSON; a key that is missing falls back
        // to the supplied default, as the next line shows with 1.
        assertEquals(2, SettingsManager.getInstance().getInt("orientation", 1));
        assertEquals(1, SettingsManager.getInstance().getInt("missing", 1));
        // Candidates are looked up by their type: the slot has one entry, and key 2 finds it by
        // its type, not by list position or by its id 7.
        assertEquals("g-slot", AdStrategyUtil.getCandidateMap("slot").get(2).adId);
        // timeoutMap keys are ad types written as strings, so type 9 gets 4200 ms; type 2 is not
        // in the map and falls back to 1500 ms.
        assertEquals(Long.valueOf(4200), AdStrategyUtil.getAdTimeout(9));
        assertEquals(Long.valueOf(1500), AdStrategyUtil.getAdTimeout(2));

        // Parsing again replaces the earlier config. With status 0 the isGdt flag reads false even
        // though type 2 is still listed.
        AdConfigManager.getInstance().parseConfig(new JSONObject("{status:0,adTypeItems:[{type:2,id:'g'}]}"));
        assertFalse("an invalid config allows no third-party source", AdSdkManager.getInstance().getConfig().isGdt());
    }
}
