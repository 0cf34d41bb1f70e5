/*
 * Runs the AnalyticsSdk lifecycle hooks on the test application, then checks that event and
 * finishLevel calls reach the AdEvent tracker with the common parameters merged into each one. The
 * first drain discards events queued during start-up, so the later drain holds only this test's
 * events. drain fills the given list with event names when that list is not null.
 */
package com.talmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.platform.analytics.event.tracker.AdEvent;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsSdkJobTest {
    @Test
    public void eventsAndLevelsGoToTheTrackerWithTheCommonParameters() {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsSdk sdk = new AnalyticsSdk();
        sdk.applicationAttachBaseContext(app);
        sdk.applicationOnCreate(app);
        AdEvent.call().drain(null);
        sdk.trackCommonParameter(Collections.singletonMap("server", (Object) "s1"));

        // The value is stored under the event's own name, so buy_skin maps to gold in the first
        // event.
        sdk.event(app, "buy_skin", "gold");
        sdk.finishLevel("3", "900");
        List<String> names = new ArrayList<>();
        List<Map<String, Object>> events = AdEvent.call().drain(names);

        assertEquals("buy_skin", names.get(0));
        assertEquals("gold", events.get(0).get("buy_skin"));
        assertEquals("s1", events.get(0).get("server"));
        // finishLevel is recorded as a second event with state 1 and its score string.
        assertEquals(1, events.get(1).get("state"));
        assertEquals("900", events.get(1).get("score"));
        sdk.event(app, "open");
        // Common parameters stay set for later events and are not used up by the first one.
        assertTrue(AdEvent.call().drain(null).get(0).containsKey("server"));
    }
}
