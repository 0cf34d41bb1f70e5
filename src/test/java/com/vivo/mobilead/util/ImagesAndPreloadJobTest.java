/*
 * Checks ImageLoader and AdViewUtils.preloadWithTimeout against a LoopbackServer that serves a
 * fixed five-byte body. Callbacks append to a CopyOnWriteArrayList that the test thread reads
 * while other threads may be adding to it. waitForEvents idles the main looper and sleeps in turns
 * until enough events arrive or 10 seconds pass, which lets work posted to the main thread run.
 * Every test compares the whole event list, so both the order and the number of callbacks matter.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache5.PreloadListener;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.image.loader.listener.ImageLoadListener;
import com.vivo.mobilead.util.imageload.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Ad material is fetched once into the disk cache and handed over on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImagesAndPreloadJobTest {

    /**
     * The listener compares delivered content with these bytes, whether they come as an array or
     * as a cached file.
     */
    private static final byte[] BODY = {1, 2, 3, 4, 5};
    private LoopbackServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AdSdkManager.getInstance().init((Application) RuntimeEnvironment.getApplication(), "app-1");
        // A fresh server per test, closed in tearDown, so request counts start at zero.
        server = new LoopbackServer(200, BODY);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Sets a 10000 ms deadline, then idles and sleeps 20 ms per turn; on timeout the assertion
     * message shows the events collected so far.
     */
    private void waitForEvents(int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("events " + events, events.size() >= n);
    }

    private final ImageLoadListener listener = new ImageLoadListener() {
        @Override
        public void onBytesLoaded(String url, byte[] bytes, File file) {
            try {
                // A non-null file is preferred over the byte array, so a cached delivery is
                // checked by its file's content.
                byte[] got = file != null ? Files.readAllBytes(file.toPath()) : bytes;
                assertArrayEquals(BODY, got);
                // Delivery must also happen on the main looper's thread.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                events.add("bytes");
            } catch (Exception e) {
                events.add("bad " + e);
            }
        }

        @Override
        public void onLoadError(VivoAdError error) {
            events.add("error " + error.getCode());
        }
    };

    @Test
    public void imageIsDownloadedOnceThenServedFromTheDiskCache() throws Exception {
        String url = server.url("/img/a.png");
        ImageLoader.getInstance().load(url, listener);
        waitForEvents(1);
        // The same URL is loaded a second time after the first delivery.
        ImageLoader.getInstance().load(url, listener);
        waitForEvents(2);
        assertEquals("[bytes, bytes]", events.toString());
        // Only one request reached the server, so the second delivery came from the disk cache.
        assertEquals(1, server.requests.size());
    }

    @Test
    public void emptyOrFailingUrlGivesALoadError() throws Exception {
        // An empty URL gives error 40219, and the 404 served below gives 40214, in that order.
        ImageLoader.getInstance().load("", listener);
        waitForEvents(1);
        LoopbackServer missing = new LoopbackServer(404, new byte[0]);
        try {
            ImageLoader.getInstance().load(missing.url("/img/missing.png"), listener);
            waitForEvents(2);
        } finally {
            missing.close();
        }
        assertEquals("[error 40219, error 40214]", events.toString());
    }

    private final PreloadListener preloadListener = new PreloadListener() {
        @Override
        public void onSuccess() {
            events.add("preloaded");
        }

        @Override
        public void onFailed(AdError error) {
            events.add("failed " + error.getErrorCode());
        }
    };

    @Test
    public void preloadAnswersOnceInTimeOrWithATimeout() throws Exception {
        // A 5000 ms budget with a prompt server gives preloaded.
        AdViewUtils.preloadWithTimeout(null, server.url("/page/1"), 5000, preloadListener);
        waitForEvents(1);
        // The server now delays 1500 ms, far past the 200 ms timeout of the next preload, which
        // must fail with 402110.
        server.delayMs = 1500;
        AdViewUtils.preloadWithTimeout(null, server.url("/page/2"), 200, preloadListener);
        waitForEvents(2);
        // Waiting 2 seconds past the delayed response and idling again shows that the late
        // completion adds no second callback for that preload.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[preloaded, failed 402110]", events.toString());
    }
}
