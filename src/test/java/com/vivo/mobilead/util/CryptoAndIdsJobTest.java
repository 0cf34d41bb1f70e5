package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Crypto and ids. The cipher, digest and charset names are hidden strings, so decryption and digests run up to
 * the lookup of the algorithm and answer empty; the ids that need no algorithm are made for real.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CryptoAndIdsJobTest {

    @Test
    public void decryptAnswersEmptyWhenTheAlgorithmCannotBeHad() {
        assertEquals("", CipherHelper.getInstance().decrypt("aGVsbG8=", "key"));
        assertEquals(0, CipherHelper.getInstance().deriveKeyBytes("key").length);
        assertEquals("", IdUtils.digest("abc"));
    }

    @Test
    public void timestampIdsStartWithTheTimeAndDiffer() {
        long before = System.currentTimeMillis();
        String first = IdUtils.timestampId();
        String second = IdUtils.timestampId();
        assertNotEquals(first, second);
        long stamp = Long.parseLong(first.substring(0, String.valueOf(before).length()));
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
    }
}
