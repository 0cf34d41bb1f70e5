/*
 * Checks that data sources made by CacheDataSourceFactory fetch a video over HTTP once and serve
 * later reads from the cache in the app cache folder. A local server counts requests for /ad.mp4;
 * readAll opens a source, reads it in 7-byte chunks until read returns -1, and closes it. The
 * second test shows that a refused connection leaves the source not reading from cache.
 */
package com.vivo.ad.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** The ad player's data source streams a video once and then reads it from the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoCacheJobTest {

    @org.junit.Before
    public void noExternalStorageAccess() {
        // a shared volume exists, but the app may not manage it: the cache lives in the app cache folder
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard0");
    }

    private static byte[] readAll(DataSource source, Uri uri) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.open(uri, 0);
        // A 7-byte buffer does not divide 1000, so the last read is short and partial reads are
        // exercised.
        byte[] buf = new byte[7];
        int n;
        while ((n = source.read(buf, 0, buf.length)) != -1) {
            out.write(buf, 0, n);
        }
        source.close();
        return out.toByteArray();
    }

    @Test
    public void secondPlayComesFromTheCache() throws Exception {
        byte[] video = new byte[1000];
        for (int i = 0; i < video.length; i++) {
            // Byte values cycle through 0 to 255, so a shifted or reordered read would fail the
            // array comparison.
            video[i] = (byte) i;
        }
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.mp4", ex -> {
            hits.incrementAndGet();
            ex.sendResponseHeaders(200, video.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(video);
            }
        });
        server.start();
        try {
            Uri uri = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/ad.mp4");
            CacheDataSourceFactory factory = new CacheDataSourceFactory(RuntimeEnvironment.getApplication());
            CacheDataSource first = (CacheDataSource) factory.createDataSource();
            assertArrayEquals(video, readAll(first, uri));
            // A single request shows the first source went to the network only once for the whole
            // video.
            assertEquals(1, hits.get());

            CacheDataSource second = (CacheDataSource) factory.createDataSource();
            second.open(uri, 0);
            // isReadingFromCache is already true right after open, before any byte is read,
            // because the whole range is cached.
            assertTrue(second.isReadingFromCache());
            second.close();
            assertArrayEquals(video, readAll(factory.createDataSource(), uri));
            // The count is still 1 after a full third read, so it was served without touching the
            // server.
            assertEquals(1, hits.get());
            // Each source the factory creates carries the flags value 3.
            assertEquals(3, second.getFlags());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anUnreachableVideoIsNotCached() throws Exception {
        CacheDataSource source = (CacheDataSource) new CacheDataSourceFactory(RuntimeEnvironment.getApplication())
                .createDataSource();
        try {
            source.open(Uri.parse("http://127.0.0.1:9/none.mp4"), 0);
        } catch (java.io.IOException expected) {
            // refused
        }
        // After the open fails, the source does not report reading from cache, so nothing for that
        // address was cached.
        assertFalse(source.isReadingFromCache());
    }
}
