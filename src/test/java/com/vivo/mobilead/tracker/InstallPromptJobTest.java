/*
 * Checks that a package-added broadcast shows a dialog offering to open the app, but only for a
 * package the tracker recorded through addPage. Each test inits the SDK, sets up an activity for
 * the dialog to attach to, and sets the tracker's timeout to 0. It then installs a package through
 * the shadow package manager and calls the receiver directly. awaitDialog then polls the main
 * looper for the newest AlertDialog.
 */
package com.vivo.mobilead.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.vivo.mobilead.manager.AdSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** After an ad sends the user to install an app, its install (a package-added broadcast) brings up the open-it prompt. */
@RunWith(RobolectricTestRunner.class)
public class InstallPromptJobTest {

    /**
     * Tries up to 100 times with 20 ms sleeps, about two seconds in all, idling the main looper
     * each round so posted work runs. It returns null if no dialog appears, and the negative test
     * relies on that.
     */
    private static AlertDialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null) {
                return dialog;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel is the label that the dialog is expected to show as its title.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void installedPromotedAppIsOffered() throws Exception {
        AdSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "media-1");
        Robolectric.buildActivity(Activity.class).setup();
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.setEnabled(true);
        tracker.setTimeoutMillis(0);

        // Records the package before it is installed, so the later broadcast for it is recognised.
        tracker.addPage("com.promo.app");
        install("com.promo.app", "Promo App");
        // the broadcast's action is a lost string; the receiver is fed one that matches
        new PackageChangeReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("", Uri.parse("package:com.promo.app")));

        // The dialog's title must be the installed app's label, Promo App.
        AlertDialog dialog = awaitDialog();
        assertNotNull(dialog);
        assertEquals("Promo App", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void installOfAnAppNoAdPromotedIsIgnored() throws Exception {
        AdSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "media-1");
        Robolectric.buildActivity(Activity.class).setup();
        // This test never calls addPage, so com.other.app is unknown to the tracker and no dialog
        // may appear within the polling window.
        ActivityTracker.getInstance().setTimeoutMillis(0);
        install("com.other.app", "Other");
        new PackageChangeReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("", Uri.parse("package:com.other.app")));
        assertNull(awaitDialog());
    }
}
