/*
 * Checks two entry points of the PageLauncher singleton under Robolectric: openContentPage starts
 * ContentActivity, whose launch params carry the two strings passed in, and openWebPage starts
 * WebViewActivity when given an Activity but starts nothing when given the Application.
 */
package app.sdk.core.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.content.ContentActivity;
import com.dorrelix.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch helper opens the content page with its params, and web pages from an Activity only. */
@RunWith(RobolectricTestRunner.class)
public class LaunchPagesJobTest {

    @Test
    public void contentPageGetsTheLaunchParams() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageLauncher.getInstance().openContentPage(activity, "agreement", "1");
        // The main looper is drained before reading the started intent, so any launch
        // openContentPage queues on the main thread is recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), started.getComponent().getClassName());
        // The page is built from the recorded intent, so its launch params show what the intent
        // extras carried, not what was handed to the launcher directly.
        ContentActivity page = Robolectric.buildActivity(ContentActivity.class, started).setup().get();
        assertEquals("agreement", page.getLaunchParams().targetViewId);
        assertEquals("1", page.getLaunchParams().isPostSplash);
    }

    @Test
    public void webPageOpensFromAnActivityOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageLauncher.getInstance().openWebPage(activity, "http://127.0.0.1/p", "v", "0");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        PageLauncher.getInstance().openWebPage(app, "http://127.0.0.1/p", "v", "0");
        // The next started activity is read from the Application shadow; null means nothing was
        // started from the non-Activity context.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
