/*
 * Tests the DiskCache singleton's temp, main and aux stores, fed from input streams. Entries are
 * read back as bytes, a file or a decoded bitmap, and loaded asynchronously with a callback on the
 * main looper. The cache is initialised with the application before each test. A separate test
 * feeds a NetworkResponse straight to UrlCacheRequest's parser, with no network involved.
 */
package com.vivo.mobilead.cache4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The material disk cache: its three stores, reads back as bytes, file and bitmap, and the async load. */
@RunWith(RobolectricTestRunner.class)
public class DiskCacheJobTest {
    private final DiskCache cache = DiskCache.getInstance();

    @Before
    public void open() {
        // Robolectric gives each test a fresh application, so the cache is initialised again with
        // it before every test.
        cache.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storesAreSeparateAndReadBack() {
        byte[] data = "material".getBytes();
        assertTrue(cache.putTemp("u1", new ByteArrayInputStream(data)));
        assertTrue(cache.hasTemp("u1"));
        // An entry put into the temp store is not visible in the main store.
        assertFalse(cache.hasMain("u1"));
        assertTrue(cache.putMain("u1", new ByteArrayInputStream(data)));
        // After the main put, bytes and file both read back the 8 stored bytes.
        assertArrayEquals(data, cache.getBytes("u1"));
        assertNotNull(cache.getFile("u1"));
        assertEquals(data.length, cache.getFile("u1").length());
        assertNull(cache.getFile("never-stored"));
        // Only the keys with no stored entry come back: u1 was stored above, u2 never was.
        assertEquals(Arrays.asList("u2"), cache.filterMissing(new ArrayList<>(Arrays.asList("u1", "u2"))));
    }

    @Test
    public void anEmptyEntryReadsBackAsNoBytes() throws Exception {
        assertTrue(cache.putMain("empty", new ByteArrayInputStream(new byte[0])));
        // Reads on a daemon thread bounded by 5 s, so a getBytes that blocks on an empty entry
        // fails the test instead of hanging it.
        FutureTask<byte[]> read = new FutureTask<>(() -> cache.getBytes("empty"));
        Thread reader = new Thread(read);
        reader.setDaemon(true);
        reader.start();
        assertArrayEquals(new byte[0], read.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void aCachedDownloadTakesItsWholeLengthFromTheHeader() throws Exception {
        // the length header's name is a hidden string: it is given under ""
        com.vivo.mobilead.cache5.NetworkResponse response = new com.vivo.mobilead.cache5.NetworkResponse(
                new ByteArrayInputStream("part".getBytes()), java.util.Collections.singletonMap("", "5000"));
        // contentLength is taken from the header value, 5000, and not from the 4-byte body.
        assertEquals(5000, new com.vivo.mobilead.cache5.UrlCacheRequest("u5", null).parseResponse(response).contentLength);
    }

    @Test
    public void bitmapIsDecodedFromMainStore() {
        Bitmap bmp = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x3 bitmap is round-tripped through PNG bytes, and the decoded width must be 4.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        assertTrue(cache.putMain("img", new ByteArrayInputStream(png.toByteArray())));
        Bitmap back = cache.getBitmap("img");
        assertNotNull(back);
        assertEquals(4, back.getWidth());
    }

    @Test
    public void asyncLoadOfNoUrlAnswersOnce() {
        final List<String> results = new ArrayList<>();
        // An empty URL is expected to answer exactly once, with url "" and a null bitmap, posted
        // to the main looper that idleMainLooper then runs.
        cache.loadAsync("", 1, (url, bitmap) -> results.add(url + ":" + bitmap));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(":null"), results);
    }
}
