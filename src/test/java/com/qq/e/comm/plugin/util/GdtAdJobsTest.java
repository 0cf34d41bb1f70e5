/*
 * Tests four plug-in jobs: AdTypeUtil.parseAdArray turning a JSON ad response into a placement's
 * ads plus two status codes, FloatingZoneUtil building a card, ActivityLifecycleTracker recording
 * activity states per task, and ForegroundMonitor telling listeners when the app enters or leaves
 * the foreground. setUp initialises the SDK and empties EventDispatcher before each test, so each
 * drain sees only the events that test produced.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Pair;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.plugin.model.DpaFloatingZone;
import com.qq.e.comm.plugin.report.EventDispatcher;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The plug-in's ad-response, activity-tracking and foreground jobs; hidden keys read as "". */
@RunWith(RobolectricTestRunner.class)
public class GdtAdJobsTest {

    @Before
    public void setUp() {
        GDTAdSdk.init(RuntimeEnvironment.getApplication(), "app");
        EventDispatcher.drain();
    }

    @Test
    public void anAdResponseGivesItsAdsForThePlacement() throws Exception {
        JSONArray ads = new JSONArray().put(new JSONObject().put("id", 1));
        JSONObject response = new JSONObject().put("", new JSONObject().put("pos", new JSONObject().put("", ads)));

        // The result pairs the ad array with two codes; on success the first code is 2000, while
        // the failure test reads its stage from the second code.
        Pair<JSONArray, Pair<Integer, Integer>> parsed = AdTypeUtil.parseAdArray(response, "pos", new ReportContext(), false);

        assertEquals(1, parsed.first.length());
        assertEquals(Integer.valueOf(2000), parsed.second.first);
        // A successful parse reports nothing, so the dispatcher stays empty.
        assertTrue(EventDispatcher.drain().isEmpty());
    }

    @Test
    public void aFailedResponseIsReportedWithItsStage() throws Exception {
        Pair<JSONArray, Pair<Integer, Integer>> parsed =
                AdTypeUtil.parseAdArray(new JSONObject().put("", 7), "pos", new ReportContext(), false);
        assertNull(parsed.first);
        assertEquals(Integer.valueOf(2001), parsed.second.second);

        JSONObject noPlacement = new JSONObject().put("", new JSONObject());
        // An empty object under the response key gives 2003 because the placement is missing, and
        // a null ReportContext is accepted.
        assertEquals(Integer.valueOf(2003), AdTypeUtil.parseAdArray(noPlacement, "pos", null, false).second.second);

        // Both failures are reported in call order: the first event's code is 7, the same number
        // put in the response, and the second's is 5004.
        List<ReportEvent> events = EventDispatcher.drain();
        assertEquals(2, events.size());
        assertEquals(7, events.get(0).getCode());
        assertEquals(5004, events.get(1).getCode());
    }

    @Test
    public void aDpaCardNeedsATitleAndContent() throws Exception {
        // One title string is enough to build the zone, and an empty object gives null instead of
        // an exception.
        DpaFloatingZone zone = FloatingZoneUtil.parseFloatingZone(new JSONObject().put("", "text"));
        assertNotNull(zone);
        assertEquals("text", zone.title);
        assertNull(FloatingZoneUtil.parseFloatingZone(new JSONObject()));
    }

    @Test
    public void activityStatesAreTrackedPerTask() {
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
        // Registering the tracker on the application lets the lifecycle calls Robolectric makes
        // reach it; states are kept first by task id, then by the activity's hashCode.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start().resume();
        Activity activity = first.get();
        // After create, start and resume the activity is stored with state 3.
        assertEquals(Integer.valueOf(3), tracker.activityStates.get(activity.getTaskId()).get(activity.hashCode()));

        first.pause().stop();
        // Creating a second activity makes it the active hash, while the stopped first activity
        // keeps state 5 in its task's map.
        Activity next = Robolectric.buildActivity(Activity.class).create().get();

        assertEquals(Integer.valueOf(5), tracker.activityStates.get(activity.getTaskId()).get(activity.hashCode()));
        assertEquals(next.hashCode(), tracker.getActiveActivityHash());
    }

    @Test
    public void foregroundListenersHearTheAppGoAndComeBack() {
        final List<String> heard = new ArrayList<>();
        ForegroundMonitor monitor = ForegroundMonitor.getInstance();
        monitor.register(RuntimeEnvironment.getApplication());
        monitor.addListener(new ForegroundMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                heard.add("foreground");
            }

            @Override
            public void onBackground() {
                heard.add("background");
            }
        });
        // Runs tasks already queued on the main looper before the activity is driven, so the
        // events heard come from the lifecycle steps below.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start().resume();
        // Pausing and stopping the only started activity sends the app to the background, so
        // background is the last event heard and isForeground is false.
        controller.pause().stop();

        assertTrue(heard.toString(), heard.contains("foreground"));
        assertEquals("background", heard.get(heard.size() - 1));
        assertFalse(monitor.isForeground());
    }
}
