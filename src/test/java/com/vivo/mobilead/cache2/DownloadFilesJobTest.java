/*
 * Tests CacheFileUtils' mapping of a download URL to a file in the app's cache, and its size check
 * on that file. A path is derived from the URL alone, so distinct URLs get distinct files.
 * isCachedFileValid is then expected to reject a missing file, accept one near the expected size
 * and reject a much shorter one. The test writes the file itself to simulate a finished download.
 */
package com.vivo.mobilead.cache2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Where a promoted app's APK is downloaded to, and whether a file there is the whole download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFilesJobTest {

    @Test
    public void eachDownloadHasItsFileAndItsSizeIsChecked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://cdn/app-1.apk";
        String path = CacheFileUtils.getCachePath(context, url);
        // Two URLs that differ only in their name must map to different paths.
        assertNotEquals(path, CacheFileUtils.getCachePath(context, "http://cdn/app-2.apk"));
        assertFalse("nothing downloaded yet", CacheFileUtils.isCachedFileValid(context, url, 100));

        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            out.write(new byte[100 * 1024]);
        }
        assertTrue(CacheFileUtils.isCachedFileValid(context, url, 100));
        // The size argument is in KB: 100 matches the 102400-byte file, 105 is 5 KB over and still
        // accepted, 300 leaves it 200 KB short and is rejected.
        assertTrue("within 10 KB", CacheFileUtils.isCachedFileValid(context, url, 105));
        assertFalse("a partial download", CacheFileUtils.isCachedFileValid(context, url, 300));

        CacheFileUtils.deleteFile(path);
        assertFalse(new File(path).exists());
    }

    @Test
    public void aUrlWithASlashInItsBase64GetsAFileToo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://cdn/app?id=1";
        // The URL has a query, and the test expects a path whose file can be created directly,
        // with no missing parent folder; a size of 0 then matches the empty file.
        assertTrue(new File(CacheFileUtils.getCachePath(context, url)).createNewFile());
        assertTrue(CacheFileUtils.isCachedFileValid(context, url, 0));
    }
}
