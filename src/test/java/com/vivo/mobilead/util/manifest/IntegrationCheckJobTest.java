/*
 * Runs ManifestCheckUtils and SdkEnvironmentChecker against the Robolectric application's own
 * manifest. The declared web activity and the INTERNET permission are found, and CAMERA is not. An
 * undeclared activity makes checkActivityExists throw IllegalStateException rather than return
 * false, and checkAll is expected to throw the same way.
 */
package com.vivo.mobilead.util.manifest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The host app's integration check reads the app's own manifest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IntegrationCheckJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void declaredActivityAndPermissionsAreFound() {
        assertTrue(ManifestCheckUtils.checkActivityExists(context, "com.vivo.mobilead.web.VivoADSDKWebView"));
        assertTrue(ManifestCheckUtils.hasRequestedPermission("android.permission.INTERNET", context));
        assertFalse(ManifestCheckUtils.hasRequestedPermission("android.permission.CAMERA", context));
        // This call only has to complete without throwing.
        SdkEnvironmentChecker.getInstance().checkManifestPermissions(context);
    }

    @Test
    public void missingActivityStopsTheCheck() {
        try {
            ManifestCheckUtils.checkActivityExists(context, "com.example.NotDeclared");
            fail();
        } catch (IllegalStateException expected) {
        }
        // the name of the activity the SDK requires is a hidden string: the full check cannot pass
        try {
            // Reaching fail() means checkAll returned normally.
            SdkEnvironmentChecker.getInstance().checkAll(context);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
