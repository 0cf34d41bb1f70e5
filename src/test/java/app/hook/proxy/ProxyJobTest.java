/*
 * Tests four small helpers: SignUtils building a signed string from a map, TimeoutTask counting
 * runs until it cancels, DurationFormatter splitting seconds into hours, minutes and seconds, and
 * the store AdSdkInitializer loading a key=value payload.
 */
package app.hook.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.ui.dialog.worker.DurationFormatter;
import app.store.data.internal.AdSdkInitializer;

/** Signing, the watchdog, the time format and the key=value payload (their constants are hidden: ""). */
@RunWith(RobolectricTestRunner.class)
public class ProxyJobTest {

    @Test
    public void signDropsEmptyValuesAndSortsKeys() {
        Map<String, String> query = new HashMap<>();
        query.put("b", "2");
        query.put("a", "1");
        query.put("c", "");
        // the digest name is hidden, so md5() hands its input back: the signed text shows what is signed
        assertEquals("a1b2secret", SignUtils.sign(query, "secret"));
        // filterParams is the step that removes keys with empty values.
        assertFalse(SignUtils.filterParams(query).containsKey("c"));
    }

    @Test
    public void watchdogCancelsAfter75TicksOrWhenForced() {
        AtomicInteger cancels = new AtomicInteger();
        CompletableFuture<Object> future = new CompletableFuture<>();
        TimeoutTask task = new TimeoutTask();
        task.setListener(cancels::incrementAndGet);
        task.setFuture(future);
        // 74 runs leave the listener uncalled; the 75th calls it once and cancels the future.
        for (int i = 0; i < 74; i++) task.run();
        assertEquals(0, cancels.get());
        task.run();
        assertEquals(1, cancels.get());
        assertTrue(future.isCancelled());

        // A forced task cancels on its first run, even with no future set.
        TimeoutTask forced = new TimeoutTask();
        forced.setListener(cancels::incrementAndGet);
        forced.setForceCancel(true);
        forced.run();
        assertEquals(2, cancels.get());
    }

    @Test
    public void secondsFormatAsHoursMinutesSeconds() {
        // 3725 s is 1 h 2 min 5 s, giving "125"; 60 s gives "010" and 7200 s gives "200", with no
        // padding or separators between the parts.
        assertEquals("125", DurationFormatter.format(3725));
        assertEquals("010", DurationFormatter.format(60));
        assertEquals("200", DurationFormatter.format(7200));
    }

    @Test
    public void payloadKeptOnlyWithMarkerKey() {
        AdSdkInitializer payload = new AdSdkInitializer();
        // Without the q? key, load returns false and keeps nothing, so any get returns "".
        assertFalse(payload.load("x=1"));
        assertEquals("", payload.get("x"));
        // With the q? key present, the payload is kept: that key's value becomes the title, the
        // other pairs stay readable, and absent keys give "".
        assertTrue(payload.load("q?=hello&t=2"));
        assertEquals("hello", payload.getTitle());
        assertEquals("2", payload.get("t"));
        assertEquals("", payload.get("missing"));
    }
}
