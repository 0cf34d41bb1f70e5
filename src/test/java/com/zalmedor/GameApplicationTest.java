/*
 * Robolectric tests of GameApplication's start. startWithSettings writes string meta-data into the
 * installed package info and runs onCreate again. The tests check that ad list, config and report
 * URLs taken from meta-data take effect, with a report reaching a local HTTP server, and that the
 * ad plugin service starts.
 */
package com.zalmedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.cache.AdCacheItem;
import com.vivo.mobilead.manager.AdReportManager;
import com.vivo.mobilead.model.RequestUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.ui.dialog.AdPluginState;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

    /** Gives the manifest's meta-data these settings and runs the Application's start again. */
    public static void startWithSettings(String... keyValues) throws Exception {
        GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        // Arguments come as key and value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException when i + 1 is read.
        for (int i = 0; i < keyValues.length; i += 2) {
            info.applicationInfo.metaData.putString(keyValues[i], keyValues[i + 1]);
        }
        // installPackage stores the edited info, so the onCreate that follows reads the new
        // meta-data.
        shadowOf(app.getPackageManager()).installPackage(info);
        app.onCreate();
    }

    @Test
    public void serverSettingsPointTheStartAtAServerOnThisMachine() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler runs on the server's thread, so a blocking queue carries each request URI
        // back to the test thread.
        BlockingQueue<String> seen = new ArrayBlockingQueue<>(4);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().toString());
            // 200 with length -1 sends the response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            startWithSettings(GameApplication.META_AD_LIST_URL, base + "/list",
                    GameApplication.META_AD_CONFIG_URL, base + "/config", GameApplication.META_REPORT_URL, base + "/report");

            assertEquals(base + "/list", RequestUrls.AD_LIST);
            assertEquals(base + "/config", RequestUrls.AD_CONFIG);
            assertTrue(AdReportManager.getInstance().send(new AdCacheItem("event=show", "")));
            // The report must go to the configured report URL with the item's text as its query;
            // poll waits up to 5 seconds.
            assertEquals("/report?event=show", seen.poll(5, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
            // RequestUrls fields are static, so they are put back to "" in finally to keep this
            // server's URLs out of later tests.
            RequestUrls.AD_LIST = "";
            RequestUrls.AD_CONFIG = "";
        }
    }

    @Test
    public void adPluginServiceStartsWithTheApplication() throws Exception {
        // The state is reset first, so isStarted reflects only this start.
        AdPluginState.getInstance().reset();
        startWithSettings();
        assertTrue(AdPluginState.getInstance().isStarted());
    }
}
