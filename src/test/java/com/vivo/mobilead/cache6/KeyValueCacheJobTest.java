/*
 * Tests CacheManager's key/value cache, started with a size limit and an age limit, 10 and 60. The
 * test expects these to be 10 bytes and 60 seconds. Values are written through a stream callback
 * and read back as strings or entries with a file. Entries expire by backdating their file's
 * modification time. A write that pushes the total over the limit is expected to evict the oldest
 * entry. clearAll is expected to remove entries only.
 */
package com.vivo.mobilead.cache6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.diskcache.AdCacheEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** The size- and age-limited key/value cache, as the SDK starts and uses it. */
@RunWith(RobolectricTestRunner.class)
public class KeyValueCacheJobTest {

    private static void put(String key, String value) {
        // putEntry hands the callback an output stream, and the value is written to it as UTF-8
        // bytes.
        CacheManager.getInstance().putEntry(key, out -> out.write(value.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void storesReadsDropsOldAndTrimsToSize() throws Exception {
        // A file not made by the cache, used at the end to show that clearAll leaves it in place.
        File other = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other.txt");
        assertTrue(other.createNewFile());
        // a device has shared storage; Robolectric's needs one set up
        ShadowEnvironment.addExternalDir("sdcard");
        CacheManager.getInstance().init(RuntimeEnvironment.getApplication(), 10, 60);
        // Starts the test from an empty cache.
        CacheManager.getInstance().clearAll();

        put("a", "12345");
        assertEquals("12345", CacheManager.getInstance().getValue("a"));
        // A missing key reads as "", not null.
        assertEquals("", CacheManager.getInstance().getValue("none"));

        AdCacheEntry entry = CacheManager.getInstance().getEntry("a");
        assertNotNull(entry);
        // Backdated 61 s, past the 60 s limit, so the next getEntry finds the entry expired.
        assertTrue(entry.getFile().setLastModified(System.currentTimeMillis() - 61_000));
        assertNull("older than 60 s is gone", CacheManager.getInstance().getEntry("a"));

        put("b", "12345");
        // b is made 5 s older than c, so it is the oldest; c's 6 bytes bring the total to 11, over
        // 10, and b is evicted.
        CacheManager.getInstance().getEntry("b").getFile().setLastModified(System.currentTimeMillis() - 5_000);
        put("c", "123456");
        assertEquals("over 10 bytes: the oldest goes", "", CacheManager.getInstance().getValue("b"));
        assertEquals("123456", CacheManager.getInstance().getValue("c"));

        CacheManager.getInstance().removeEntry("c");
        assertNull(CacheManager.getInstance().getEntry("c"));
        put("d", "x");
        CacheManager.getInstance().clearAll();
        assertNull(CacheManager.getInstance().getEntry("d"));
        assertTrue("clearing keeps the folder's other files", other.exists());
    }
}
