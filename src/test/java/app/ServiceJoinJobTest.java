/*
 * Fetches three services from ServiceLoader by interface and checks each one by what it leaves in
 * shared singletons: the channel caller in ConfigHolder and VivoSdk, the analytics service in
 * UMConfigure's recorded calls and GameManager, and the ad initializer in AdPluginState,
 * AdController and the latest toast. This state lives for the whole process, so each assertion
 * compares against what was there just before the call.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.an.analytics.AnalyticsManager;
import com.bellafen.twd.ServiceLoader;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import app.analytics.core.GameManager;
import app.hook.channel.vivo.model.ConfigHolder;
import app.hook.channel.vivo.model.SdkConfig;
import app.hook.channel.vivo.sdk.VivoSdk;
import app.hook.proxy.base.service.channel.ServiceCaller;
import app.hook.proxy.base.service.vivo.model.ChannelConfig;
import app.net.core.PageModels.client.model.AnalyticsService;
import app.ui.dialog.AdController;
import app.ui.dialog.AdPluginState;
import app.ui.sdk.ads.api.init.AdSdkInitializer;
import app.ui.sdk.ads.api.model.SecondaryInput;
import app.ui.sdk.ads.api.model.host.PluginHost;

/** The three @ServiceImpl services as the Application's registry hands them out. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJoinJobTest {

    @Test
    public void channelConfigInitialisesTheUnionSdkOnce() {
        // The registry returns the implementation bound to the interface, and the instanceof check
        // pins which concrete class that is.
        ServiceCaller caller = ServiceLoader.get(ServiceCaller.class);
        assertTrue(caller instanceof app.hook.channel.vivo.login.StringDecoder2);

        ChannelConfig before = ConfigHolder.obtain().getConfig();
        // A null config is ignored: the holder still returns the very same object afterwards.
        caller.apply(null);
        assertSame(before, ConfigHolder.obtain().getConfig());

        Application app = RuntimeEnvironment.getApplication();
        ChannelConfig config = new ChannelConfig(app, "105000000", new SdkConfig());
        // After a real config is applied, the holder keeps this exact instance, and the SDK
        // reports itself initialised with privacy not yet passed.
        caller.apply(config);
        assertSame(config, ConfigHolder.obtain().getConfig());
        assertTrue(VivoSdk.getSdk().isInitialized());
        assertFalse(VivoSdk.getSdk().isPassPrivacy());
    }

    @Test
    public void analyticsServiceSendsEachEventAndPayToUmengOnceAndKeepsTheEventInTheKeyBehaviourChannel() {
        AnalyticsService analytics = ServiceLoader.get(AnalyticsService.class);
        assertTrue(analytics instanceof app.net.client.StringDecoder);
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        // each test's Application adds its plug-ins to the hub: count its Umeng plug-ins first
        UMConfigure.calls().clear();
        // One eventValue through the hub records one onEventValue for each Umeng plug-in, so the
        // count equals the number of plug-ins; for example, two plug-ins give two entries.
        AnalyticsManager.getInstance().eventValue(app, "count", params, 1);
        int umengPlugins = count("onEventValue");

        // Each plug-in should record this event once as onEventObject and the pay call below once
        // as pay, so both counts must match the plug-in count.
        analytics.event(app, "stage_clear", params);
        AnalyticsManager.getInstance().pay(6.0, 60.0, 5);

        assertTrue(umengPlugins > 0);
        assertEquals(umengPlugins, count("onEventObject"));
        assertEquals(umengPlugins, count("pay"));
        // The exact pay entry: 6.0 and 60.0 pass through unchanged, while the 5 passed in arrives
        // as 25.
        assertTrue(UMConfigure.calls().contains(java.util.Arrays.asList("pay", 6.0, 60.0, 25)));
        // GameManager keeps each event as the name followed by the parameter map in HashMap's
        // toString form, here "stage_clear {level=3}".
        assertTrue(GameManager.getInstance().getEvents().contains("stage_clear {level=3}"));
    }

    /**
     * Every recorded call is a list whose first element is the method name, followed by its
     * arguments; this counts the entries whose name equals call.
     */
    private static int count(String call) {
        int calls = 0;
        for (List<Object> sent : UMConfigure.calls()) {
            calls += call.equals(sent.get(0)) ? 1 : 0;
        }
        return calls;
    }

    @Test
    public void adServiceStartsShowsAndKeepsTheStatus() throws InterruptedException {
        AdSdkInitializer ads = ServiceLoader.get(AdSdkInitializer.class);
        assertTrue(ads instanceof app.ui.dialog.ToastServiceImpl);
        // setup() takes the Activity through create, start and resume, so it is live before init
        // uses it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ads.init(activity);
        assertTrue(AdPluginState.getInstance().isStarted());

        ads.bindData(new PluginHost(activity));
        // With the host bound, the second argument of buildAdView comes out as the text of the
        // latest toast.
        ads.buildAdView("", "reward ready", new SecondaryInput());
        assertEquals("reward ready", ShadowToast.getTextOfLatestToast());

        ads.setStatus(5);
        // leftListener returns the status just stored by setStatus.
        assertEquals(5, ads.leftListener());
        // The controller's holder keeps the Activity taken from the PluginHost passed to bindData.
        assertSame(activity, AdController.getHolder().getHost().getActivity());

        // getConfigValue clears the started flag that init set.
        ads.getConfigValue();
        assertFalse(AdPluginState.getInstance().isStarted());
    }
}
