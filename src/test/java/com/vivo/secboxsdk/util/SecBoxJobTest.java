package com.vivo.secboxsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/**
 * The code digest and the query strings. The digest algorithm, the charset and the
 * separators are hidden strings (empty), so the jobs run up to where those are needed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecBoxJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void classPathIsReadFromTheClassLoader() {
        String[] parts = HashUtil.getClassPath();
        assertNotNull(parts);
        assertEquals(HashUtil.class.getClassLoader().toString(), String.join("", parts));
    }

    @Test
    public void digestIsEmptyForNoFileAndWhenTheAlgorithmIsUnknown() throws Exception {
        assertEquals("", HashUtil.fileDigest(tmp.getRoot()));
        File file = tmp.newFile("classes.dex");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        assertEquals("", HashUtil.fileDigest(file));
        assertTrue(HashUtil.isNullOrEmpty(new byte[0]));
    }

    @Test
    public void queryParsingRefusesDuplicateKeys() {
        assertTrue(UrlParams.parseQuery("").isEmpty());
        // the separators are empty: each character after the first is a key
        Map<String, String> params = UrlParams.parseQuery("u?ab");
        assertEquals("[?, a, b]", params.keySet().toString());
        assertNull(UrlParams.parseQuery("u?aa"));
    }

    @Test(expected = UnsupportedEncodingException.class)
    public void queryBuildingNeedsItsCharset() throws Exception {
        UrlParams.buildQuery(Collections.singletonMap("k", "v"));
    }
}
