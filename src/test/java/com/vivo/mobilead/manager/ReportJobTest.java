/*
 * Checks the report manager's send call against a JDK HTTP server started fresh for each test on a
 * free loopback port. The server records every request URI in arrival order and answers 500 for
 * paths starting with /bad and 200 for all others, so each test can assert both what was sent and
 * whether send reported success.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.cache.AdCacheItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Monitor reports: macros filled into the URL, then sent; a failed send is told apart from a sent one. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {
    private HttpServer server;
    /**
     * The server's handler runs on the server's own threads, so this list is shared with the test
     * thread and is synchronized.
     */
    private final List<String> hits = Collections.synchronizedList(new ArrayList<String>());
    private String base;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            int code = exchange.getRequestURI().getPath().startsWith("/bad") ? 500 : 200;
            // A length of -1 sends no body, so the status code alone decides whether send counts
            // the report as sent.
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, and the next test binds a new one.
        server.stop(0);
    }

    @Test
    public void reportSendsFilledMonitorUrl() {
        Map<String, String> macros = new HashMap<>();
        macros.put("__TS__", "123");
        // A macro mapped to an empty string is not filled: the assertion below expects __EMPTY__
        // to stay in the URL while __TS__ becomes 123.
        macros.put("__EMPTY__", "");
        String url = AdCacheItem.applyReplacements(base + "/m?t=__TS__&e=__EMPTY__", macros);
        assertTrue(AdReportManager.getInstance().send(new AdCacheItem(url, "v")));
        assertEquals("/m?t=123&e=__EMPTY__", hits.get(0));
    }

    @Test
    public void eventQueryGoesToEndpointAndServerErrorFails() {
        AdReportManager.getInstance().setReportEndpoint(base + "/event");
        // An item whose URL is a bare query with no scheme goes to the configured endpoint with
        // that query appended, giving /event?event=show&adId=1.
        assertTrue(AdReportManager.getInstance().send(new AdCacheItem("event=show&adId=1", "show")));
        assertEquals("/event?event=show&adId=1", hits.get(0));
        assertFalse(AdReportManager.getInstance().send(new AdCacheItem(base + "/bad", "v")));
        // Nothing is expected to listen on loopback port 1, so a refused connection must also come
        // back as false rather than as an exception.
        assertFalse(AdReportManager.getInstance().send(new AdCacheItem("http://127.0.0.1:1/closed", "v")));
    }
}
