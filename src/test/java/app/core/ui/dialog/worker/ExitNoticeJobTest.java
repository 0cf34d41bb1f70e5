/*
 * Checks that SplashWorker.doWork, once the Application is registered in AppContextHolder, shows a
 * non-cancelable dialog over the top Activity with the qaw string in view v3w and a u60 view
 * present, and that showDialog on a finishing Activity shows nothing. The dialog is posted to the
 * main looper, so the first test idles it before checking.
 */
package app.core.ui.dialog.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.ex.xqtxj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import app.core.Sdk.base.context.AppContextHolder;

/** The WorkManager job puts the no-escape exit notice over the top Activity. */
@RunWith(RobolectricTestRunner.class)
public class ExitNoticeJobTest {

    @Test
    public void doWorkShowsTheNonCancelableNoticeOnTheTopActivity() {
        // The Application is registered before the Activity is built, so the Activity set up next
        // is the one the worker should find on top.
        AppContextHolder.getInstance().register(RuntimeEnvironment.getApplication());
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();

        SplashWorker worker = new SplashWorker(top.getApplicationContext(), new WorkerParameters(UUID.randomUUID()));
        // doWork returns before the dialog shows; idling the main looper runs the posted show so
        // that the checks below see it.
        ListenableWorker.Result result = worker.doWork();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result instanceof ListenableWorker.Result.Success);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // A non-cancelable dialog is not dismissed by back or by a touch outside it.
        assertFalse(shadowOf(dialog).isCancelable());
        TextView text = dialog.findViewById(R.id.v3w);
        assertEquals(top.getString(R.string.qaw), text.getText().toString());
        assertNotNull(dialog.findViewById(R.id.u60));
    }

    @Test
    public void noTopActivityShowsNothing() {
        AppContextHolder.getInstance().register(RuntimeEnvironment.getApplication());
        Activity gone = Robolectric.buildActivity(Activity.class).setup().get();
        // A second Activity is only constructed, not set up, so it never reaches the resumed
        // state.
        Robolectric.buildActivity(Activity.class).get();
        SplashWorker worker = new SplashWorker(gone.getApplicationContext(), new WorkerParameters(UUID.randomUUID()));
        // gone is already finishing when showDialog receives it, so no dialog is created and none
        // is recorded.
        gone.finish();
        worker.showDialog(gone);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
