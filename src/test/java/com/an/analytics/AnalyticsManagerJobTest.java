/*
 * Checks that analytics calls fan out to both plug-ins. The Umeng side is observed through the
 * call log that UMConfigure.calls() keeps, and the AdEvent tracker through draining its queued
 * events. Each test runs the application hooks first, then clears the log and drains the tracker,
 * so only events from the call under test are seen. umengGot matches a logged call by building the
 * list of the method name followed by its arguments.
 */
package com.an.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.client.StringDecoder;
import app.platform.analytics.event.tracker.AdEvent;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerJobTest {
    private static boolean umengGot(String name, Object... args) {
        List<Object> expected = new ArrayList<>();
        expected.add(name);
        expected.addAll(Arrays.asList(args));
        return UMConfigure.calls().contains(expected);
    }

    @Test
    public void appAnalyticsServiceLoadsBothPluginsAndFansEventsOut() {
        Application app = RuntimeEnvironment.getApplication();
        StringDecoder service = new StringDecoder();
        // the plug-in classes are named in the app's asset snippets
        service.applicationAttachBaseContext(app, app);
        service.applicationOnCreate(app);
        UMConfigure.calls().clear();
        // drain(null) discards whatever startup queued; passing a list collects the event names
        // alongside the returned maps, index for index, as used further down.
        AdEvent.call().drain(null);

        HashMap<String, String> params = new HashMap<>();
        params.put("stage", "2");
        service.event(app, "stage_clear", params);

        // Maps compare by entries, so a HashMap<String, Object> copy of params equals the map the
        // Umeng side logged for the event.
        HashMap<String, Object> sent = new HashMap<>(params);
        assertTrue(umengGot("onEventObject", "stage_clear", sent));
        List<String> names = new ArrayList<>();
        List<Map<String, Object>> tracked = AdEvent.call().drain(names);
        assertTrue(names.contains("stage_clear"));
        assertEquals("2", tracked.get(names.indexOf("stage_clear")).get("stage"));
    }

    @Test
    public void levelCallsReachEveryPlugin() {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsManager hub = AnalyticsManager.getInstance();
        hub.applicationAttachBaseContext(app, app);
        hub.applicationOnCreate(app);
        UMConfigure.calls().clear();
        AdEvent.call().drain(null);

        hub.startLevel("7");
        hub.failLevel("7", "timeout");
        assertTrue(umengGot("startLevel", "7"));
        assertTrue(umengGot("failLevel", "7"));
        List<String> names = new ArrayList<>();
        List<Map<String, Object>> tracked = AdEvent.call().drain(names);
        boolean failed = false;
        for (Map<String, Object> event : tracked) {
            // A failed level shows up as an event whose state is -1 and whose score carries the
            // failure reason; the loop accepts it at any position among the drained events.
            failed |= Integer.valueOf(-1).equals(event.get("state")) && "timeout".equals(event.get("score"));
        }
        assertTrue(failed);
    }
}
