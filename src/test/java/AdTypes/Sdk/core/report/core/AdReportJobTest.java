/*
 * Exercises the saving and timed reporting of AdReport by swapping the analytics saver for one
 * that records every saved map. Saves may arrive off the test thread, so the list is guarded by a
 * lock and polled. The image test flips the remote switch through ConfigStore between two calls.
 * The report test advances the main looper's clock to pin down the one-second delay.
 */
package AdTypes.Sdk.core.report.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.config.ConfigStore;
import com.vivo.ad.model.b;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import AdTypes.Sdk.base.core.analytics.AnalyticsHolder;
import ad.sdk.common.common.core.AppContextHolder;

/** The ad report: its config is saved, image events only under the remote switch, items after 1 s. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdReportJobTest {
    /**
     * Filled from whatever thread calls the saver; every write is synchronized on the list itself.
     */
    private final List<HashMap<String, String>> saved = new ArrayList<>();

    private void recordSaves() {
        AppContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // The static saver is replaced, so saves land in the list instead of in real storage.
        AnalyticsHolder.defaultPrefsName = new AnalyticsHolder.Saver() {
            @Override
            public void save(Application application, String event, HashMap<String, String> values) {
                synchronized (saved) {
                    saved.add(values);
                }
            }
        };
    }

    private void waitForSaves(int count) throws InterruptedException {
        // Polls at most 200 times at 10 ms each, about 2 s, and returns early once enough saves
        // have arrived; it never fails on its own, leaving that to the assertions.
        for (int i = 0; i < 200 && saved.size() < count; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void imageEventIsSavedOnlyWhenTheRemoteSwitchIsOne() throws Exception {
        recordSaves();
        HashMap<String, String> event = new HashMap<>();
        event.put("k", "v");
        // With the switch at 0 the first call must save nothing; only the call made after it is
        // set to 1 is recorded.
        ConfigStore.update(Collections.singletonMap("", new JSONObject().put("", 0).toString()));
        AdReport.onImageLoaded(event);
        ConfigStore.update(Collections.singletonMap("", new JSONObject().put("", 1).toString()));
        AdReport.onImageLoaded(event);
        waitForSaves(1);
        // The short extra wait gives a second, unexpected save time to show up before the check
        // that exactly one was made.
        Thread.sleep(50);
        assertEquals(Collections.singletonList(event), saved);
    }

    @Test
    public void configIsSavedAndAReportedItemGoesOutAfterASecond() throws Exception {
        recordSaves();
        AdReport.initialize(true, false);
        waitForSaves(1);
        assertEquals(1, saved.size());

        AdReport.timer = 5;
        AdReport.report(new b(new JSONObject()));
        // 999 ms is just short of one second, so timer keeps 5; the further 2 ms crosses the
        // second and the delayed report sets timer to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(5, AdReport.timer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        assertTrue(AdReport.timer == 0);
    }
}
