/*
 * Checks the helpers the fingerprint is built from. They are a vendor OAID reader bounded by a
 * deadline, and a handler-thread manager keyed by an integer type. They also include ZIP
 * end-record parsing on a real file, a string codec, and a battery snapshot read from a sticky
 * broadcast. Each test drives one helper directly with small inputs. Threads are awaited with
 * latches, and the main looper is run with ShadowLooper.
 */
package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.util.Pair;

import com.vivo.mobilead.antifraud.archive.zip.ZipCentralDirectory;
import com.vivo.mobilead.antifraud.detection.battery.OaidFetcher;
import com.vivo.mobilead.antifraud.thread.HandlerThreadManager;
import com.vivo.mobilead.antifraud.util.StringCodec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The fingerprint's building blocks: vendor readers with a deadline, typed threads, the APK's ZIP directory, decoding. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintHelpersJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds an OaidFetcher whose fetchOaid sleeps delayMs and then returns value; the distinct
     * "interrupted" answer would show in the assertions if readWithin ever returned an interrupted
     * fetch's result.
     */
    private static OaidFetcher fetcher(final String value, final long delayMs) {
        return new OaidFetcher() {
            @Override
            public String fetchOaid() {
                try {
                    Thread.sleep(delayMs);
                } catch (InterruptedException e) {
                    return "interrupted";
                }
                return value;
            }
        };
    }

    @Test
    public void vendorReaderAnswersInTimeOrEmpty() {
        // No delay against a 150 ms deadline: the value comes back as is.
        assertEquals("oaid-1", fetcher("oaid-1", 0).readWithin(150));
        long start = System.currentTimeMillis();
        // A 2000 ms fetch against a 150 ms deadline must give "", and the check below requires the
        // call to return in under 1500 ms, so readWithin must not wait for the slow fetch.
        assertEquals("", fetcher("late", 2000).readWithin(150));
        assertTrue(System.currentTimeMillis() - start < 1500);
        // A fetch that answers null within the deadline is also reported as "".
        assertEquals("", fetcher(null, 0).readWithin(150));
    }

    @Test
    public void typedThreadsRunOffOrOnMain() throws Exception {
        final AtomicReference<Looper> ran = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        // Type 2 is expected to run off the main thread, on the same looper as getHandler(2).
        HandlerThreadManager.getInstance().post(() -> {
            ran.set(Looper.myLooper());
            done.countDown();
        }, 2);
        assertTrue(done.await(2, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper(), ran.get());
        assertSame(ran.get(), HandlerThreadManager.getInstance().getHandler(2).getLooper());

        final boolean[] onMain = new boolean[1];
        // Type 3 is expected to post to the main looper, which Robolectric keeps paused, so
        // idleMainLooper runs the task before onMain is checked.
        HandlerThreadManager.getInstance().post(() -> onMain[0] = Looper.myLooper() == Looper.getMainLooper(), 3);
        ShadowLooper.idleMainLooper();
        assertTrue(onMain[0]);
        // After the type-3 post, getCurrentType reports 3.
        assertEquals(3, HandlerThreadManager.getInstance().getCurrentType());
    }

    @Test
    public void zipEndRecordGivesCentralDirectory() throws Exception {
        File zip = tmp.newFile("a.apk");
        // A real ZIP with a comment: the end-of-central-directory record is followed by the
        // comment, so the finder must locate it before the file's last bytes.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.setComment("signed by nobody");
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[100]);
            out.closeEntry();
        }
        try (RandomAccessFile raf = new RandomAccessFile(zip, "r")) {
            Pair<ByteBuffer, Long> eocd = ZipCentralDirectory.findEndOfCentralDirectory(raf);
            long cdOffset = ZipCentralDirectory.getCentralDirectoryOffset(eocd.first);
            long cdSize = ZipCentralDirectory.getCentralDirectorySize(eocd.first);
            // eocd.second is the record's file offset; the central directory ends exactly there,
            // so offset plus size must equal it.
            assertEquals(eocd.second.longValue(), cdOffset + cdSize);
            raf.seek(cdOffset);
            // The central directory file header signature 0x02014b50 is stored little-endian, and
            // readInt reads big-endian, hence reverseBytes.
            assertEquals(0x02014b50, Integer.reverseBytes(raf.readInt()));
            // A one-entry ZIP this small has no Zip64 end locator before its end record.
            assertFalse(ZipCentralDirectory.hasZip64EndLocator(raf, eocd.second));
        }
    }

    @Test
    public void hexIsDecodedWithInvertedBits() {
        // 'A' is 0x41, inverted 0xbe
        assertEquals("AB", StringCodec.decodeString("bebd"));
        assertTrue(StringCodec.isEmpty(""));
        assertFalse(StringCodec.isEmpty("x"));
    }

    @Test
    public void batterySnapshotReadsTheStickyBatteryIntent() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Gives the collector the application context through ContextHolder's static field before
        // collectBatteryInfo is called.
        com.vivo.mobilead.antifraud.report.ContextHolder.context = app;
        // the action and extra names are lost strings: the sticky intent is sent under the name they became
        android.content.Intent sticky = new android.content.Intent("");
        sticky.putExtra("", 42);
        // A sticky broadcast stays stored after sending, so a later lookup of that action gets
        // this intent and its extra of 42.
        app.sendStickyBroadcast(sticky);
        assertEquals(Integer.valueOf(42),
                com.vivo.mobilead.antifraud.device.BatteryInfoCollector.collectBatteryInfo().get(""));
    }
}
