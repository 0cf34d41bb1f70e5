/*
 * Drives ActivityLifecycleHelper by hand, and through a real GameActivity launch. The tests check
 * that lifecycle calls move its Lifecycle state and ActivityState, that they reach plug-ins
 * registered in the static LifecycleDispatcher, and that intent extras and deep-link query values
 * land in DeeplinkParams only for the app's own Activity. They also check that maybeShowAd hands
 * the Activity to AdManager only when asked and when SdkManager's hide flag is 0.
 */
package app.pay.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;

import com.ex.xqtxj.vivo.GameActivity;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.pay.sdk.sdk.util.ActivityState;
import app.pay.sdk.sdk.util.LifecycleDispatcher;
import app.pay.util.sdk.AdManager;
import core.game.bridge.DeeplinkParams;

/** The game Activity's lifecycle goes to the registry, the SDK plug-ins, the deep link and the ads. */
@RunWith(RobolectricTestRunner.class)
public class PayLifecycleJobTest {

    @Test
    public void lifecycleReachesRegistryPluginsDeeplinkAndAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ActivityLifecycleHelper[] holder = new ActivityLifecycleHelper[1];
        // The helper needs a supplier of its own Lifecycle; the one-slot array lets the lambda
        // refer to the helper before it exists, and the slot is filled before any lifecycle call
        // reads it.
        ActivityLifecycleHelper helper = new ActivityLifecycleHelper(() -> holder[0].getLifecycle());
        holder[0] = helper;
        final List<String> seen = new ArrayList<>();
        // Records only these five callbacks, so stop and destroy never appear in the list.
        LifecycleDispatcher.Plugin plugin = new LifecycleDispatcher.Plugin() {
            public void onCreate(Activity a) { seen.add("create"); }
            public void onResume(Activity a) { seen.add("resume"); }
            public void onPause(Activity a) { seen.add("pause"); }
            public void onNewIntent(Activity a, Intent intent) { seen.add("intent"); }
            public void onActivityResult(Activity a, int req, int res, Intent data) { seen.add("result " + req); }
        };
        // The dispatcher is static, so the finally block unregisters the plug-in even if an
        // assertion fails; otherwise later tests would keep notifying it.
        LifecycleDispatcher.register(plugin);
        try {
            helper.onCreate(null, activity);
            helper.onStart();
            helper.onResume(activity);
            assertEquals(Lifecycle.State.RESUMED, helper.getLifecycle().getCurrentState());
            assertEquals(4, ActivityState.getState());

            // only an intent for the app's own Activities is taken
            helper.onNewIntent(activity, new Intent().setComponent(new ComponentName(activity, UnionActivity.class)).putExtra("from", "union"));
            // Both intents reach the plug-ins, but the one aimed at UnionActivity adds nothing to
            // DeeplinkParams.
            assertFalse(DeeplinkParams.getInstance().getDeeplinkParams().containsKey("from"));
            Intent intent = new Intent().setComponent(new ComponentName(activity, GameActivity.class));
            intent.putExtra("from", "push");
            intent.putExtra("count", 3);
            helper.onNewIntent(activity, intent);
            assertEquals("push", DeeplinkParams.getInstance().getDeeplinkParams().get("from"));
            // The int extra 3 is stored as the string "3".
            assertEquals("3", DeeplinkParams.getInstance().getDeeplinkParams().get("count"));

            // Request code 7 reaches the plug-in, which records it as "result 7".
            helper.onActivityResult(activity, 7, Activity.RESULT_OK, null);
            helper.onPause(activity);
            helper.onStop();
            helper.onDestroy();
            // After stop and destroy the state is DESTROYED, and the plug-in saw exactly these six
            // calls in order.
            assertEquals(Lifecycle.State.DESTROYED, helper.getLifecycle().getCurrentState());
            assertEquals(List.of("create", "resume", "intent", "intent", "result 7", "pause"), seen);
        } finally {
            LifecycleDispatcher.unregister(plugin);
        }
    }

    @Test
    public void deepLinksOfTheGamesLaunchAndNewIntentsReachGameManagerThroughItsHelper() {
        // Clears values left by earlier tests, so every key read below must come from these
        // launches.
        DeeplinkParams.getInstance().setDeeplinkParams(new HashMap<>());
        // The query value level=3 and the extra from=push both end up in the same params map.
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("xqtxj://game?level=3"))
                .setClass(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("from", "push");
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, launch).setup();
        // setup takes GameActivity to RESUMED, and its launch intent has been read by then.
        assertEquals(Lifecycle.State.RESUMED, game.get().getLifecycle().getCurrentState());
        assertEquals("3", DeeplinkParams.getInstance().getDeeplinkParams().get("level"));
        assertEquals("push", DeeplinkParams.getInstance().getDeeplinkParams().get("from"));

        // A new intent replaces both values: level becomes 4 and from becomes share.
        game.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("xqtxj://game?level=4"))
                .setClass(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("from", "share"));
        assertEquals("4", DeeplinkParams.getInstance().getDeeplinkParams().get("level"));
        assertEquals("share", DeeplinkParams.getInstance().getDeeplinkParams().get("from"));
    }

    @Test
    public void interstitialShowsOnlyWhenAskedAndNotHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The supplier returns null, because this test never reads the Lifecycle.
        ActivityLifecycleHelper helper = new ActivityLifecycleHelper(() -> null);
        final List<Activity> shown = new ArrayList<>();
        // The shower records each Activity it is asked to show an ad on.
        AdManager.getInstance().setShower(shown::add);
        helper.onCreate(null, activity);

        // Not asked, so nothing is shown.
        helper.maybeShowAd(false);
        assertTrue(shown.isEmpty());
        // With the hide flag at 1, a request is still blocked.
        SdkManager.getInstance().setHideAdFlag(1);
        helper.maybeShowAd(true);
        assertTrue(shown.isEmpty());
        SdkManager.getInstance().setHideAdFlag(0);
        // With the flag at 0 and a request made, exactly one ad is shown, on the Activity given to
        // onCreate, and that Activity is not finished.
        helper.maybeShowAd(true);
        assertEquals(1, shown.size());
        assertSame(activity, shown.get(0));
        assertFalse(activity.isFinishing());
    }
}
