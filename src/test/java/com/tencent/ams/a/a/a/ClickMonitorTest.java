/*
 * Tests ClickMonitor end to end: a local server serves a JSON company config, a setting points the
 * SDK's config address at it, ConfigSwitch.reportAction triggers the download, and
 * buildTrackingUrl then adds the configured arguments to URLs whose host falls under a company's
 * domain. The config arrives in the background, so the test waits for the request on the queue and
 * then polls ConfigStore until the parsed config is stored.
 */
package com.tencent.ams.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.plugin.util.ConfigSwitch;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ClickMonitorTest {

    @Test
    public void aClickIsSentToItsCompanyWithTheConfiguredArguments() throws Exception {
        // One company covers hosts under monitor.test; its cid argument is sent as parameter c
        // with the value 42 taken from values, while the model argument is marked include false.
        final String config = new JSONObject().put("companies", new JSONArray().put(new JSONObject()
                .put("name", "m").put("domain", "monitor.test").put("separator", "&").put("equalizer", "=")
                .put("values", new JSONObject().put("cid", "42"))
                .put("arguments", new JSONArray()
                        .put(new JSONObject().put("key", "cid").put("param", "c"))
                        .put(new JSONObject().put("key", "model").put("param", "m").put("include", false))))).toString();
        final LinkedBlockingQueue<String> hits = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request gets the same config body whatever its path, and its URI is recorded so
        // the fetch can be awaited.
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            byte[] body = config.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            GDTAdSdk.init(RuntimeEnvironment.getApplication(), "app");
            // the setting names are hidden strings, read as ""
            GDTADManager.getInstance().getSM().update(new JSONObject().put("sdk", new JSONObject()
                    .put("", "http://127.0.0.1:" + server.getAddress().getPort() + "/config")));

            ConfigSwitch.reportAction("http://x.monitor.test/click?a=1");
            assertEquals("/config", hits.poll(5, TimeUnit.SECONDS));
            // Waits up to about 5 seconds, in 100 ms steps, for the downloaded config to be parsed
            // and stored.
            for (int i = 0; i < 50 && com.tencent.ams.a.a.c.ConfigStore.getConfig() == null; i++) {
                Thread.sleep(100);
            }

            String tracked = ClickMonitor.getInstance().buildTrackingUrl("http://x.monitor.test/click?a=1");
            assertNotNull(tracked);
            // The original query keeps its place and the argument is added after it with the
            // configured separator and equalizer.
            assertTrue(tracked, tracked.startsWith("http://x.monitor.test/click?a=1&c=42"));
            // A host outside every configured domain gives null.
            assertNull(ClickMonitor.getInstance().buildTrackingUrl("http://other.test/click"));
        } finally {
            server.stop(0);
        }
    }
}
