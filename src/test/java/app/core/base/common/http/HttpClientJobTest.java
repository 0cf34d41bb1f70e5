/*
 * Starts a JDK HttpServer on a free loopback port before each test and stops it after. The server
 * echoes the request method, path and body, so the tests can check exactly what HttpClientManager
 * sent: its sync get, postJson and post calls, the postJsonAsync callback with the -1 code on a
 * failed connection, and the stats HttpClient's request routed to the same server.
 */
package app.core.base.common.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The HTTP client's sync and async requests against a local server, its failure result, and the stats code's requests through it. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientJobTest {
    private HttpServer server;
    /**
     * The server's base URL, built once the port is known.
     */
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                // The reply is "METHOD path body"; a GET to /config with no body gives "GET
                // /config " with a trailing space.
                body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + out.toString("UTF-8"))
                        .getBytes(StandardCharsets.UTF_8);
            }
            // Only /missing answers 404; every other path answers 200, and both carry the echo
            // body.
            int code = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
            // The content length is the exact byte count, so the client reads a fixed-length body.
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        // The port is read after start because it was only chosen at bind time.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops at once; each test then gets a new server on a new port.
        server.stop(0);
    }

    @Test
    public void syncRequestsReturnCodeAndBody() {
        HttpClientManager client = HttpClientManager.getInstance();

        HttpResult get = client.get(base + "/config");
        assertEquals(200, get.getCode());
        assertEquals("GET /config ", get.getBody());

        HttpResult json = client.postJson(base + "/report", "{\"a\":1}");
        assertEquals(200, json.getCode());
        assertEquals("POST /report {\"a\":1}", json.getBody());

        HttpResult bytes = client.post(base + "/raw", new byte[]{'x', 'y'});
        // getBytes returns the raw body, here the echo of the two bytes x and y.
        assertArrayEquals("POST /raw xy".getBytes(StandardCharsets.UTF_8), bytes.getBytes());

        HttpResult missing = client.get(base + "/missing");
        // A 404 still comes back as a result carrying its code, not as an exception.
        assertEquals(404, missing.getCode());
    }

    @Test
    public void asyncRequestCallsBackWithTheResultOrMinusOne() throws Exception {
        HttpClientManager client = HttpClientManager.getInstance();
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<HttpResult> result = new AtomicReference<>();
        // The callback runs on another thread; the AtomicReference carries the result back, and
        // the latch makes the test wait for it.
        client.postJsonAsync(base + "/async", "{}", r -> {
            result.set(r);
            done.countDown();
        }, "t");
        // The 10-second bound fails the test instead of hanging it if the callback never runs.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(200, result.get().getCode());
        assertEquals("POST /async {}", result.get().getBody());

        int closedPort;
        // Opening and then closing a socket on port 0 yields a port with no listener, so the next
        // request cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        CountDownLatch failed = new CountDownLatch(1);
        client.postJsonAsync("http://127.0.0.1:" + closedPort + "/x", "{}", r -> {
            result.set(r);
            failed.countDown();
        }, "t");
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        // A failed connection still calls back, with a result whose code is -1.
        assertEquals(-1, result.get().getCode());
    }

    @Test
    public void statsClientRequestsGoThroughThisClient() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<ad.stats.sdk.core.net.Response> answer = new AtomicReference<>();
        // With null as the second argument, the stats client sends a GET with an empty body, as
        // the echo "GET /ip " shows.
        ad.stats.sdk.core.net.HttpClient.getInstance().request(base + "/ip", null, r -> {
            answer.set(r);
            done.countDown();
        }, "t");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(200, answer.get().getCode());
        assertEquals("GET /ip ", answer.get().getBody());
    }
}
