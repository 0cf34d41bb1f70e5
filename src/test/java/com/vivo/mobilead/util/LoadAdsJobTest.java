/*
 * Drives AdTask loads end to end against a LoopbackServer on 127.0.0.1. Each test points
 * RequestUrls.AD_LIST, and in the first test the report endpoint, at that server. It then starts
 * one load through the load helper, which pumps the Robolectric main looper until either listener
 * callback fires. The helper checks that the callback ran on the main looper's thread and returns
 * the error, if any. The URL fields are static or singleton state shared across tests, so tearDown
 * resets both and stops the server.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.AdReportManager;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.model.RequestUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** A slot's load runs to the ad server (a local stand-in) and its answer comes back to the listener on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadAdsJobTest {

    /**
     * Set by each test rather than by setUp, so tearDown checks it for null before closing.
     */
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        // Initialises the SDK singleton with the Robolectric application before every test, ahead
        // of any load or report call.
        AdSdkManager.getInstance().init((Application) RuntimeEnvironment.getApplication(), "app-1");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
        // These values outlive the test, so they are cleared here to keep a later test from
        // reaching the port of a server already stopped.
        RequestUrls.AD_LIST = "";
        AdReportManager.getInstance().setReportEndpoint("");
    }

    /**
     * Starts one load for slot pos-1 with a 5000 ms timeout, then loops for up to 10000 ms, idling
     * the main looper every 20 ms, until a callback records its thread. Success fills loaded and
     * the method returns null; failure returns the AdError from onError. The assertSame fails if
     * no callback arrived in time, because thread stays null, or if it ran off the main thread.
     */
    private AdError load(final AtomicReference<List<AdItem>> loaded) throws Exception {
        final AtomicReference<AdError> failed = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        AdLoadTask.create().setPositionId("pos-1").setAppId("app-1").setAdType(3).setRequestId("req-1")
                .setTraceId("trace-1").setTimeoutMillis(5000)
                .setListener(new AdLoadTask.AdLoadListener() {
                    @Override
                    public void onAdLoaded(List<AdItem> ads) {
                        loaded.set(ads);
                        thread.set(Thread.currentThread());
                    }

                    @Override
                    public void onError(AdError adError) {
                        failed.set(adError);
                        thread.set(Thread.currentThread());
                    }
                }).run();
        long end = System.currentTimeMillis() + 10000;
        while (thread.get() == null && System.currentTimeMillis() < end) {
            // The Robolectric main looper runs posted callbacks only when idled, so without this
            // the listener would never be called and the loop would time out.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        return failed.get();
    }

    @Test
    public void loadAsksTheAdServerAndAnswersTheListener() throws Exception {
        server = new LoopbackServer("{}");
        RequestUrls.AD_LIST = server.url("/ads");
        AdReportManager.getInstance().setReportEndpoint(server.url("/report"));
        AtomicReference<List<AdItem>> loaded = new AtomicReference<>();
        AdError error = load(loaded);
        // The server answers every request with the body {}. The test first waits until at least
        // one recorded URI contains /ads.
        assertTrue(server.await("/ads", 1, 5000));
        // the server sent no ad: the listener hears why, with the load's request id
        assertNull(loaded.get());
        assertNotNull(error);
        assertEquals("req-1", error.getRequestId());
        // the request and the failure are reported
        assertTrue(server.await("event=adRequest", 1, 5000));
    }

    @Test
    public void unreachableServerEndsInAnError() throws Exception {
        // Status 500 with an empty body, sent with length -1 so no body follows. The load must end
        // in onError and never reach onAdLoaded.
        server = new LoopbackServer(500, new byte[0]);
        RequestUrls.AD_LIST = server.url("/ads");
        AtomicReference<List<AdItem>> loaded = new AtomicReference<>();
        assertNotNull(load(loaded));
        assertNull(loaded.get());
    }
}
