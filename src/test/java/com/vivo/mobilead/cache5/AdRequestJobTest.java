/*
 * Runs the SDK's HTTP code against a JDK HttpServer bound to loopback on a free port. Before each
 * test, the server is started after the SDK is initialised with a media id. Its handler counts
 * every hit and records the method and body of /ads calls. It answers /ads with a JSON error code,
 * /ok with fixed bytes, and any other path with 302 or 404 and no body. Tests use the hit count to
 * check retries and cache reuse. Parser tests call parseResponse directly with a hand-made
 * NetworkResponse.
 */
package com.vivo.mobilead.cache5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.manager.AdStrategyHolder;
import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.parser.AdDetailParser;
import com.vivo.mobilead.parser.AdListParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** The SDK's HTTP jobs against a server on this machine: preload, reachability, the ad-list and config requests. */
@RunWith(RobolectricTestRunner.class)
public class AdRequestJobTest {
    /**
     * Begins with the PNG signature's first bytes but is not a whole image; the tests only compare
     * it byte for byte.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private HttpServer server;
    /**
     * JUnit makes a new instance for each test, so the count starts at 0 in every test.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private String base;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String method;
    private volatile String body;

    @Before
    public void start() throws Exception {
        AdSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "media-1");
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/ads")) {
                method = exchange.getRequestMethod();
                // The body is read before the response is sent.
                body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // Every /ads call gets the code 40003, which the ad-list tests expect back as the
                // failure code.
                byte[] answer = "{\"\":40003}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            } else if (path.startsWith("/ok")) {
                exchange.sendResponseHeaders(200, PNG.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(PNG);
                }
            } else {
                // A length of -1 tells HttpServer the response has no body.
                exchange.sendResponseHeaders(path.startsWith("/moved") ? 302 : 404, -1);
            }
            exchange.close();
        });
        server.start();
        // The test URLs are built on this base, using the port the server was given.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // Stops at once, releasing the port.
        server.stop(0);
    }

    @Test
    public void preloadStoresMaterialOnceInMainCache() throws Exception {
        final int[] calls = new int[2];
        PreloadCallback cb = new PreloadCallback() {
            @Override
            public void onSuccess() {
                calls[0]++;
            }

            @Override
            public void onError(AdError error) {
                calls[1]++;
            }
        };
        String url = base + "/ok/material.png";
        // The call returns 0 when the material is loaded.
        assertEquals(Integer.valueOf(0), new PreloadTask("t", url, cb).call());
        assertTrue(DiskCache.getInstance().hasMain(url));
        assertArrayEquals(PNG, DiskCache.getInstance().getBytes(url));
        // The same URL again also returns 0 and calls onSuccess, yet hits stays 1, so the second
        // call is served from the main cache.
        assertEquals(Integer.valueOf(0), new PreloadTask("t", url, cb).call());
        assertEquals("a cached material is not fetched again", 1, hits.get());
        assertEquals(2, calls[0]);
        assertEquals(0, calls[1]);
    }

    @Test
    public void preloadFailsAfterThreeTriesAndOnNoUrl() throws Exception {
        final AdError[] error = new AdError[1];
        PreloadCallback cb = new PreloadCallback() {
            @Override
            public void onSuccess() {
                fail("nothing was loaded");
            }

            @Override
            public void onError(AdError e) {
                error[0] = e;
            }
        };
        // A 404 URL returns 1 after three requests to the server, and nothing is stored.
        assertEquals(Integer.valueOf(1), new PreloadTask("t", base + "/missing.png", cb).call());
        assertEquals(3, hits.get());
        assertFalse(DiskCache.getInstance().hasMain(base + "/missing.png"));
        assertNotNull(error[0]);
        // A null URL also returns 1.
        assertEquals(Integer.valueOf(1), new PreloadTask("t", null, cb).call());
    }

    @Test
    public void downloadRequestFillsAuxCache() throws Exception {
        String url = base + "/ok/anim.json";
        // A DownloadRequest's result is a Status, and its data goes to the aux store, not the main
        // one.
        Object result = new HttpRequester(new DownloadRequest(url, null)).execute();
        assertTrue(((HttpRequest.Status) result).success);
        assertTrue(DiskCache.getInstance().hasAux(url));
        assertFalse(DiskCache.getInstance().hasMain(url));
    }

    @Test
    public void httpErrorIsRequestException() {
        try {
            // Two tries against a 404: both reach the server, then a RequestException with code
            // 40216 is thrown.
            new HttpRequester(new HttpRequest(base + "/missing", null)).requestWithRetry(2);
            fail();
        } catch (RequestException e) {
            assertEquals(40216, e.getCode());
            assertEquals(2, hits.get());
        }
    }

    @Test
    public void reachabilityFollowsStatusCode() {
        UrlReachabilityChecker checker = new UrlReachabilityChecker();
        assertTrue(checker.isReachable(base + "/ok"));
        assertFalse(checker.isReachable(base + "/missing"));
        // Nothing listens on port 1, so the refused connection is expected to give false rather
        // than throw.
        assertFalse(checker.isReachable("http://127.0.0.1:1/closed"));
    }

    @Test
    public void adListRequestIsPostedAndServerErrorReachesListener() throws Exception {
        // Points the ad-list URL at the local server, so the task below posts there.
        RequestUrls.AD_LIST = base + "/ads";
        final int[] code = new int[1];
        List<AdItem> items = new AdListTask("pos", "app", 3, 0, 3, 1, 1, null, new HashMap<String, String>(),
                new AdListListener() {
                    @Override
                    public void onSuccess(List<AdItem> adItems) {
                        fail();
                    }

                    @Override
                    public void onFailure(int c, String msg) {
                        code[0] = c;
                    }
                }, -1, -1, "", "req-1", 0, 0).call();
        // A server error code makes call return null and reach onFailure with that code.
        assertNull(items);
        assertEquals("POST", method);
        assertFalse("the parameters are the form body (their names are lost strings, so one survives)", body.isEmpty());
        assertEquals(40003, code[0]);
    }

    @Test
    public void postWithoutParametersSendsAnEmptyBody() throws Exception {
        // Request method code 2 is sent as POST, as the assertions below check; null parameters
        // and null headers are passed on purpose.
        BaseRequest<String> request = new BaseRequest<String>(2, base + "/ads", null) {
            @Override
            public String parseResponse(NetworkResponse response) {
                return "read";
            }

            @Override
            public Map<String, String> getHeaders() {
                return null;
            }
        };
        assertEquals("read", new HttpRequester(request).execute());
        assertEquals("POST", method);
        // With no parameters, the POST body is empty.
        assertEquals("", body);
    }

    @Test
    public void configAnswerIsParsedIntoTheSdkConfig() throws Exception {
        JsonRequest request = new JsonRequest(2, base + "/cfg", new HashMap<String, String>(), null, new AdDetailParser());
        // The parser is fed a response built in memory, so no request is made.
        NetworkResponse response = new NetworkResponse(
                new ByteArrayInputStream("{\"\":1}".getBytes(StandardCharsets.UTF_8)), Collections.<String, String>emptyMap());
        AdConfig config = (AdConfig) request.parseResponse(response);
        assertNotNull(config);
        // Parsing also stores the config in AdStrategyHolder, where the same object is then found.
        assertEquals(config, AdStrategyHolder.getInstance().getConfig());
    }

    @Test
    public void adListErrorCodeAndBadBodyBecomeRequestExceptions() {
        JsonRequest request = new JsonRequest(2, base + "/ads", new HashMap<String, String>(), null, new AdListParser(3, -1));
        try {
            request.parseResponse(new NetworkResponse(new ByteArrayInputStream("{\"\":40003}".getBytes()),
                    Collections.<String, String>emptyMap()));
            fail();
        } catch (RequestException e) {
            // An error code in the body becomes the exception's code.
            assertEquals(40003, e.getCode());
        }
        try {
            request.parseResponse(new NetworkResponse(new ByteArrayInputStream("not json".getBytes()),
                    Collections.<String, String>emptyMap()));
            fail();
        } catch (RequestException e) {
            // A body that is not JSON is reported with the code 402120.
            assertEquals(402120, e.getCode());
        }
    }
}
