/*
 * Runs the DownloadManager singleton against a JDK HttpServer on a free loopback port. The server
 * has three paths: one serves a fixed body, one holds its answer until the release latch opens,
 * and one answers 404. Each test starts a download from ContentValues and polls queryDownloads
 * through waitDone until the status leaves the downloading range. It then checks status, file
 * contents, lookup by uri, pause and cancel.
 */
package com.vivo.ic.dm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The ad SDK's downloads: the library fetches a file and lists, pauses and cancels it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadManagerJobTest {
    private HttpServer server;
    private final byte[] body = "apk-bytes-0123456789".getBytes();
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", ex -> {
            // The length is sent up front, so the client expects exactly the 20-byte body.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/slow", ex -> {
            try {
                // Blocks this handler thread until a test or tearDown counts the latch down.
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing", ex -> {
            // A length of -1 sends the 404 with no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        DownloadManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The latch is opened here in case a test never opened it, so no handler thread stays
        // blocked after the test.
        release.countDown();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private DownloadInfo waitDone(long id) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, which is about five seconds before the test fails.
        for (int i = 0; i < 100; i++) {
            for (DownloadInfo info : DownloadManager.getInstance().queryDownloads(null, null, null)) {
                // With all filters null, the query lists every download, and the loop picks this
                // one by id.
                if (info.getId() == id && !Downloads.Impl.isDownloading(info.getStatus())) {
                    return info;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("download did not end");
    }

    @Test
    public void downloadsTheFileAndFindsItByUri() throws Exception {
        ContentValues values = new ContentValues();
        values.put(DownloadManager.COLUMN_URI, url("/app.apk"));
        values.put(DownloadManager.COLUMN_FILE_NAME_HINT, "app.apk");
        long id = DownloadManager.getInstance().start(values);
        DownloadInfo info = waitDone(id);
        assertTrue(Downloads.Impl.isStatusSuccess(info.getStatus()));
        assertArrayEquals(body, Files.readAllBytes(new File(info.getFileName()).toPath()));
        // A query by uri finds exactly one row, and that row keeps the file-name hint.
        List<DownloadInfo> found = DownloadManager.getInstance().queryDownloads(null, new String[]{url("/app.apk")}, null);
        assertEquals(1, found.size());
        assertEquals("app.apk", found.get(0).getHint());

        // Cancel removes the row and deletes the downloaded file.
        DownloadManager.getInstance().cancel(id);
        assertTrue(DownloadManager.getInstance().queryDownloads(null, new String[]{url("/app.apk")}, null).isEmpty());
        assertTrue(!new File(info.getFileName()).exists());
    }

    @Test
    public void serverErrorEndsInAnErrorStatusAndNoUriIsRefused() throws Exception {
        ContentValues values = new ContentValues();
        values.put(DownloadManager.COLUMN_URI, url("/missing"));
        DownloadInfo info = waitDone(DownloadManager.getInstance().start(values));
        assertTrue(Downloads.Impl.isStatusError(info.getStatus()));
        // Without a uri, start returns -1 and no id.
        assertEquals(-1, DownloadManager.getInstance().start(new ContentValues()));
    }

    @Test
    public void aDownloadPausedRightAfterItsStartStaysPaused() throws Exception {
        ContentValues values = new ContentValues();
        values.put(DownloadManager.COLUMN_URI, url("/slow"));
        long id = DownloadManager.getInstance().start(values);
        // The pause comes while the server still holds the response. Opening the latch afterwards
        // lets the body arrive, yet half a second later the status must still be paused by app.
        DownloadManager.getInstance().pause(id);
        release.countDown();
        Thread.sleep(500);
        DownloadInfo info = DownloadManager.getInstance().queryDownloads(null, new String[]{url("/slow")}, null).get(0);
        assertEquals(Downloads.Impl.STATUS_PAUSED_BY_APP, info.getStatus());
        DownloadManager.getInstance().cancel(id);
    }
}
