/*
 * Drives AdAdapter the way a host would: applicationOnCreate, then init with an activity, then
 * loadAdSource with an app id, then ad calls. Requests made before loadAdSource wait, because the
 * SDK starter is not yet initialised. Once loadAdSource runs and the main looper is idled, the
 * starter reports success with the given app id and the waiting splash is loaded. VivoAdManager's
 * instance and the starter's flag are static, so a @Before hook clears both by reflection. Further
 * tests cover the config switches, the background flag and the back and timeout calls.
 */
package ad.sdk.vivo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ads.adapter.AdAdapter;
import com.config.ConfigStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;

import ad.sdk.vivo.common.VivoAdSdkStarter;
import sdk.core.ad.adapter.AdInfo;

/**
 * The host drives the ad adapter, which drives the ad manager: requests made before the ad
 * SDK is started wait, the SDK starts with the app's id, and the waiting splash is loaded then.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerJobTest {

    // the ad manager and the SDK's start are process-wide: each test starts from a fresh pair
    @Before
    public void freshAdManager() throws Exception {
        // Clears the static instance field so no manager carries over from an earlier test.
        Field manager = VivoAdManager.class.getDeclaredField("mInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        // The starter's instance is kept; only its success flag is reset, so each test begins with
        // the SDK not started.
        Field started = VivoAdSdkStarter.class.getDeclaredField("initSuccess");
        started.setAccessible(true);
        started.setBoolean(VivoAdSdkStarter.getInstance(), false);
    }

    /**
     * Builds a slot with code 3; the ad id and app id are left out when null, so a slot with no
     * position id can be built.
     */
    private static AdInfo adInfo(String type, String adId, String appId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_TYPE, type);
        params.put(AdInfo.KEY_CODE, "3");
        if (adId != null) params.put(AdInfo.KEY_AD_ID, adId);
        if (appId != null) params.put(AdInfo.KEY_APP_ID, appId);
        return new AdInfo(params);
    }

    @Test
    public void adapterStartsTheAdSdkAndReplaysTheSplashThatWaited() {
        Application app = RuntimeEnvironment.getApplication();
        AdAdapter adapter = new AdAdapter();
        adapter.applicationOnCreate(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(adapter.init(activity));

        AdInfo parked = adInfo("any", "pos-1", "app-1");
        // A non-splash request made before the start; it must produce no events at any point in
        // this test.
        adapter.loadAD(parked);
        // no position id: the splash agent's load ends in an error on the request itself
        AdInfo splash = adInfo("", null, "app-1");
        adapter.openSplash(splash, "");
        // loadAdSource has not run yet, so the SDK is not started and the splash waits without
        // recording anything.
        assertFalse(VivoAdSdkStarter.getInstance().isInitSuccess());
        assertTrue(splash.getEvents().isEmpty());

        adapter.loadAdSource(() -> "app-1");
        // Idling runs any main-thread work queued by the start before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(VivoAdSdkStarter.getInstance().isInitSuccess());
        assertEquals("app-1", VivoAdSdkStarter.getInstance().getAppId());
        // The waiting splash is loaded exactly once, and with no position id its load fails with
        // an error beginning 402112.
        assertEquals(Collections.singletonList("loadFailed"), splash.getEvents());
        assertTrue(splash.getError().startsWith("402112"));
        assertTrue(parked.getEvents().isEmpty());
    }

    @Test
    public void splashOpenedAfterTheStartLoadsAtOnce() {
        AdAdapter adapter = new AdAdapter();
        adapter.applicationOnCreate(RuntimeEnvironment.getApplication());
        adapter.init(Robolectric.buildActivity(Activity.class).setup().get());
        adapter.loadAdSource(() -> "app-1");
        shadowOf(Looper.getMainLooper()).idle();

        AdInfo splash = adInfo("", null, "app-1");
        // After the start, a splash is loaded at once without any looper idle, so its failure is
        // already recorded.
        adapter.openSplash(splash, "");
        assertEquals(Collections.singletonList("loadFailed"), splash.getEvents());
    }

    @Test
    public void configUpdateReReadsTheAdSwitches() {
        AdAdapter adapter = new AdAdapter();
        adapter.applicationOnCreate(RuntimeEnvironment.getApplication());
        adapter.init(Robolectric.buildActivity(Activity.class).setup().get());
        adapter.loadAdSource(() -> "app-1");
        // the switch keys and their "on" value are hidden strings (""): no value there reads as ""
        assertTrue(AdAdapter.x5Open);
        // Updating with "0" turns both switches off; updating with "" turns x5Open back on.
        ConfigStore.update(Collections.singletonMap("", "0"));
        assertFalse(AdAdapter.x5Open);
        assertFalse(AdAdapter.x6Open);
        ConfigStore.update(Collections.singletonMap("", ""));
        assertTrue(AdAdapter.x5Open);
    }

    @Test
    public void backgroundFlagFollowsTheAppsActivities() {
        AdAdapter adapter = new AdAdapter();
        adapter.applicationOnCreate(RuntimeEnvironment.getApplication());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(AdAdapter.isBackGoud);
        // Pausing the only activity sets the background flag; resuming it clears the flag again.
        controller.pause();
        assertTrue(AdAdapter.isBackGoud);
        controller.resume();
        assertFalse(AdAdapter.isBackGoud);
    }

    @Test
    public void backAndTimeoutCallsReachTheAgents() {
        AdAdapter adapter = new AdAdapter();
        adapter.applicationOnCreate(RuntimeEnvironment.getApplication());
        adapter.init(Robolectric.buildActivity(Activity.class).setup().get());
        // With no ad on screen, back is not consumed.
        assertFalse(adapter.onBackPressed());
        AdInfo info = adInfo("any", "pos-1", "app-1");
        adapter.clearTimeOutAd(info);
        adapter.closeAD(info);
        // Clearing a timeout for and closing an ad that was never loaded leave the slot with no
        // events.
        assertTrue(info.getEvents().isEmpty());
    }
}
