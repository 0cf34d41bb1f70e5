/*
 * Tests the launch funnel against a local HTTP server and against its static stage state. The
 * fetch helper turns the callback of LaunchFunnel.fetch into a blocking call with a latch, so each
 * test can read the delivered body directly. The stage tests first reset the shared static
 * currentStage and startTime, because those fields live for the whole process and would otherwise
 * carry over from earlier tests. The checks are that a stage only ever moves upward and that the
 * start time is recorded once, when the first stage is reached.
 */
package AdTypes.Sdk.core.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.zalmedor.DeeplinkEntryActivity;
import com.zalmedor.GameApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The launch funnel's stages only move forward, and a fetch hands back the page or "". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchFunnelJobTest {
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            // A delay of 0 stops the server at once rather than waiting for exchanges still in
            // flight.
            server.stop(0);
        }
    }

    private String fetch(String url) throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        // The callback may run on another thread, so the latch makes the caller wait for it; the
        // 10-second bound turns a callback that never comes into a failed assertion instead of a
        // hung test.
        final CountDownLatch done = new CountDownLatch(1);
        LaunchFunnel.fetch(url, content -> {
            result.set(content);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void fetchGivesTheBodyOnOkAndEmptyOtherwise() throws Exception {
        // Port 0 lets the system pick any free port; the URL base below reads back the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            byte[] body = "{\"v\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/gone", exchange -> {
            // A length of -1 means no body is sent, so the fetch sees a bare 404 and must hand
            // back the empty string.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        assertEquals("{\"v\":1}", fetch(base + "/ok"));
        assertEquals("", fetch(base + "/gone"));
    }

    @Test
    public void stagesOnlyMoveForward() {
        LaunchFunnel.currentStage = -1;
        LaunchFunnel.startTime = 0L;
        // the stages' event names are hidden strings (""): no event goes out for them
        LaunchFunnel.setStage(2);
        // The first stage set records the start time, which was reset to 0 above, so it must now
        // be positive.
        long start = LaunchFunnel.getStartTime();
        assertTrue(start > 0);
        // Stage 1 is lower than the current 2, so it is ignored and the stage stays at 2.
        LaunchFunnel.setStage(1);
        assertEquals(2, LaunchFunnel.currentStage);
        LaunchFunnel.setStage(3);
        assertEquals(3, LaunchFunnel.currentStage);
        // Moving from 2 to 3 keeps the start time recorded at the first stage.
        assertEquals(start, LaunchFunnel.getStartTime());
    }

    @Test
    @Config(application = GameApplication.class)
    public void launcherMovesTheFunnelToItsStage() {
        LaunchFunnel.currentStage = -1;
        LaunchFunnel.startTime = 0L;
        // Only creating the entry activity under GameApplication must be enough to move the funnel
        // to stage 2 and record a start time.
        Robolectric.buildActivity(DeeplinkEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeeplinkEntryActivity.class)).create();
        assertEquals(2, LaunchFunnel.currentStage);
        assertTrue(LaunchFunnel.getStartTime() > 0);
    }
}
