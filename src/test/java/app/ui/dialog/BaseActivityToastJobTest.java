/*
 * Checks that the base activity's thirdRunnable, posted on its own handler, shows the current
 * message field as a short toast centred on screen.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The base Activity's delayed hint shows its message as a short toast at the screen centre. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityToastJobTest {

    @Test
    public void messageRunnableToastsTheMessageCentred() {
        StringDecoder2 activity = Robolectric.buildActivity(StringDecoder2.class).setup().get();
        activity.message = "check your id";
        // The runnable reads message when it runs, so the field is set before posting; idling the
        // looper for 200 ms passes the 100 ms delay, so the toast exists before the asserts.
        activity.handler.postDelayed(activity.thirdRunnable, 100);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("check your id", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }
}
