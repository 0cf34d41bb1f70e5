/*
 * Checks how UmengAnalytics forwards to the Umeng SDK, seen through the call log that
 * UMConfigure.calls() keeps and that setUp clears before each test. Hooks that run before init are
 * limited: onCreate only pre-initialises, and onResume is not forwarded until init has run. Other
 * tests cover that init starts the SDK once across instances, that pay sources are remapped, and
 * that event parameters are converted.
 */
package com.app.stats;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UmengAnalyticsJobTest {
    private final UmengAnalytics umeng = new UmengAnalytics();

    @Before
    public void setUp() {
        UMConfigure.calls().clear();
    }

    private static boolean got(Object... call) {
        return UMConfigure.calls().contains(Arrays.asList(call));
    }

    @Test
    public void hooksReachTheUmengSdk() {
        umeng.applicationOnCreate(RuntimeEnvironment.getApplication());
        assertTrue(UMConfigure.calls().get(0).get(0).equals("preInit"));
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        umeng.onResume(activity);
        // The log still holds only the preInit entry, so the onResume before init was dropped.
        assertTrue(UMConfigure.calls().size() == 1);

        umeng.init(activity);
        assertTrue(UMConfigure.isInit());
        umeng.onResume(activity);
        assertTrue(got("onResume", activity));
        umeng.profileSignIn("qq", "u1");
        assertTrue(got("onProfileSignIn", "qq", "u1"));
    }

    @Test
    public void umengIsStartedOnceThroughTheAppsReportHelper() {
        umeng.init(RuntimeEnvironment.getApplication());
        UMConfigure.calls().clear();
        // A second instance's init logs nothing, so the started state is kept outside any one
        // instance.
        new UmengAnalytics().init(RuntimeEnvironment.getApplication());
        assertTrue(UMConfigure.calls().isEmpty());
    }

    @Test
    public void paySourceIsMappedIntoUmengsRange() {
        // Sources 5, 120, 29 and 30 are expected to arrive as 25, 70, 49 and 1, and the longer pay
        // overload maps 150 to 1 as well.
        umeng.pay(6.0, 60.0, 5);
        umeng.pay(6.0, 60.0, 120);
        umeng.pay(6.0, 60.0, 29);
        umeng.pay(6.0, 60.0, 30);
        umeng.pay(6.0, "gem", 1, 60.0, 150);
        assertTrue(got("pay", 6.0, 60.0, 25));
        assertTrue(got("pay", 6.0, 60.0, 70));
        assertTrue(got("pay", 6.0, 60.0, 49));
        assertTrue(got("pay", 6.0, 60.0, 1));
        assertTrue(got("pay", 6.0, "gem", 1, 60.0, 1));
    }

    @Test
    public void coinValueOfTheCoinEventIsSentAsANumber() {
        // the event and key names are hidden strings, read as ""
        HashMap<String, String> params = new HashMap<>();
        params.put("", "30");
        umeng.event(RuntimeEnvironment.getApplication(), "", params);
        List<Object> call = UMConfigure.calls().get(0);
        // Index 2 of the logged entry is the parameter map, after the method and event names; the
        // coin value string must have become an Integer.
        assertTrue(((HashMap<?, ?>) call.get(2)).get("") instanceof Integer);

        // Without params, the event is logged with a null map.
        umeng.event(RuntimeEnvironment.getApplication(), "open_shop");
        assertTrue(got("onEventObject", "open_shop", null));
    }
}
