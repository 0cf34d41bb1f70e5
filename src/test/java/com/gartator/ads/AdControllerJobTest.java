/*
 * Exercises AdController through a minimal RewardController subclass: it is registered with the
 * shared AdControllerRegistry, loaded, and fed AdUnitResult objects through onResult. The first
 * test follows one filled result to the pendingAd handler, the setCallback listener and the
 * registry's last-result map and tracked list. The other two check when AdUnitHub counts a retry
 * for a result. The hub and the registry are singletons that keep state across tests, so counts
 * are read before each action and compared as differences.
 */
package com.gartator.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sdk.core.ads.manager.AdUnitResult;
import sdk.core.ads.manager.AdControllerRegistry;
import sdk.core.ads.manager.AdUnitHub;

@RunWith(RobolectricTestRunner.class)
public class AdControllerJobTest {
    /**
     * Every answer is fixed, so what happens on load and result comes only from the base class;
     * getAdUnitId is the unit that loadAd requests, as the getRequestAdUnitId assertion shows.
     */
    static class RewardController extends AdController {
        @Override public int getAdType() { return 1; }
        @Override public String getAdUnitId() { return "unit-reward"; }
        @Override public void showAd(Activity activity, AdUnitResult ad) { }
        @Override public boolean isAvailable(Context context) { return true; }
        @Override public int getPriority() { return 0; }
    }

    @Test
    public void resultReachesPendingHandlerTrackingAndCallback() {
        Context context = RuntimeEnvironment.getApplication();
        RewardController controller = new RewardController();
        controller.register();
        assertTrue(AdControllerRegistry.getInstance().getControllers().contains(controller));
        assertTrue(controller.loadAd(context));
        assertEquals("unit-reward", controller.getRequestAdUnitId());

        List<AdUnitResult> pending = new ArrayList<>();
        List<AdUnitResult> delivered = new ArrayList<>();
        // pendingAd and the callback are separate hooks, and the assertions below show a single
        // onResult call delivers the same object to both.
        controller.pendingAd = pending::add;
        controller.setCallback(delivered::add);

        AdUnitResult filled = new AdUnitResult("unit-reward", AdUnitResult.CODE_OK, 1);
        AdUnitHub.getInstance().onResult(filled, context);
        controller.onResult(filled);

        assertSame(filled, pending.get(0));
        assertSame(filled, delivered.get(0));
        assertSame(filled, AdControllerRegistry.getInstance().getLastResult("unit-reward"));
        assertTrue(AdControllerRegistry.getInstance().getTracked().contains(filled));
        AdUnitHub.getInstance().onShown("unit-reward", "unit-reward");
    }

    @Test
    public void failedLoadIsRetriedAndTakesAnAdThatBecameReady() {
        Context context = RuntimeEnvironment.getApplication();
        AdUnitHub hub = AdUnitHub.getInstance();
        RewardController controller = new RewardController();
        controller.loadAd(context);
        // Baselines are taken first because the hub's retry counts and load list carry over from
        // earlier tests.
        int before = hub.getRetryCount("unit-retry");
        int loads = hub.getLoads().size();

        // A result with code 10 and third argument 0 counts as a retryable load failure, so the
        // unit's retry count rises by exactly one.
        controller.onResult(new AdUnitResult("unit-retry", 10, 0));
        assertEquals(before + 1, hub.getRetryCount("unit-retry"));

        hub.onResult(new AdUnitResult("unit-retry", AdUnitResult.CODE_OK, 1), context);
        // Advancing the main looper by 2100 ms lets the delayed retry run; afterwards the hub has
        // recorded one more load and isLoaded reports false for the unit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(loads + 1, hub.getLoads().size());
        assertFalse(hub.isLoaded("", "unit-retry"));
    }

    @Test
    public void noRetryForOtherCodesOrShowResults() {
        AdUnitHub hub = AdUnitHub.getInstance();
        RewardController controller = new RewardController();
        int before = hub.getRetryCount("unit-other");
        // Neither result changes the count: code 10 with third argument 1, and code 3 with 0, are
        // both outside the single case that retries in the previous test.
        controller.onResult(new AdUnitResult("unit-other", 10, 1));
        controller.onResult(new AdUnitResult("unit-other", 3, 0));
        assertEquals(before, hub.getRetryCount("unit-other"));
    }
}
