package com.vivo.ic.dm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.vivo.ic.dm.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

/** Layered config and the captive-portal probe. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigAndProbeJobTest {

    @Test
    public void configReadsThePreferencesAndFallsBackToTheDefault() {
        Context app = RuntimeEnvironment.getApplication();
        // the preferences file's name is a hidden string ("")
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("probe_host", "probe.local").commit();
        ConfigStore store = ConfigStore.getInstance();
        store.setContext(app);
        assertEquals("probe.local", store.lookup("probe_host", "def", app.getPackageName()));
        assertEquals("def", store.lookup("missing", "def", app.getPackageName()));
        assertEquals("def", store.lookup("", "def", null));
    }

    /**
     * A bare HTTP endpoint on the loopback: the probe's header names are hidden strings (empty), which a
     * strict server would refuse, so this one answers every request with 200 and counts them.
     */
    private static ServerSocket startEndpoint(AtomicInteger hits) throws Exception {
        ServerSocket socket = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    String line;
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        // request line and headers
                    }
                    hits.incrementAndGet();
                    OutputStream out = client.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".getBytes());
                    out.flush();
                } catch (Exception closed) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return socket;
    }

    @Test
    public void probeFetchesTheUrlOncePerNetwork() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        ServerSocket server = startEndpoint(hits);
        try {
            Context app = RuntimeEnvironment.getApplication();
            DownloadManager.getInstance().init(app);
            NetworkProbe probe = NetworkProbe.getFallbackInstance();
            probe.probeUrl = "http://127.0.0.1:" + server.getLocalPort() + "/generate_204";
            // an answer that matches no portal page: not hijacked
            assertFalse(probe.isPortalAvailable(app));
            assertEquals(1, hits.get());
            // same network, already probed: no second fetch
            assertFalse(probe.isPortalAvailable(app));
            assertEquals(1, hits.get());
        } finally {
            server.close();
        }
    }
}
