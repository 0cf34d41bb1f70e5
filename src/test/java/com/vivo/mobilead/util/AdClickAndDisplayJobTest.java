/*
 * Tests AdJumpUtils and AdDisplayUtils against Robolectric's package manager and started-activity
 * tracking. Each test starts the SDK with the application and builds a test ad carrying the target
 * package; install() then registers that package with a launcher activity, so the same calls can
 * be compared before and after installation. Jumps are judged by the JumpResult's success flag and
 * code, by the codes sent to a JumpCallback, or by what the shadow reports as the next started
 * activity.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.AdSdkManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Carrying out an ad click, and the display state of an ad's app. The ad's fields are keyed by hidden
 * strings, so the test ad gives its app package under "".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdClickAndDisplayJobTest {

    private static final String PKG = "com.example.target";
    private final Application app = RuntimeEnvironment.getApplication();
    private AdItem ad;

    @Before
    public void setUp() throws Exception {
        // The SDK singleton is started with the application before any util call in a test.
        AdSdkManager.getInstance().init(app, "app-1");
        ad = new AdItem(new JSONObject().put("", new JSONObject().put("", PKG)));
    }

    /**
     * Installs PKG and gives it a component with a MAIN action and LAUNCHER category filter, so a
     * lookup of the package's launcher entry can find it; installPackage alone would register the
     * package without any launchable activity.
     */
    private void install() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        pm.installPackage(info);
        ComponentName main = new ComponentName(PKG, PKG + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Test
    public void installedAppIsLaunchedAndMissingOneIsNot() {
        // Before install the package is not found and a launch attempt starts nothing.
        assertFalse(AdJumpUtils.isPackageInstalled(app, PKG));
        AdJumpUtils.launchAppPackage(app, PKG, ad, "stage", "action", "1");
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        install();
        assertTrue(AdJumpUtils.isPackageInstalled(app, PKG));
        // After install the same call must start an activity whose component belongs to PKG.
        AdJumpUtils.launchAppPackage(app, PKG, ad, "stage", "action", "1");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PKG, started.getComponent().getPackageName());
    }

    @Test
    public void deepLinkThatNoAppHandlesGivesAFailedJump() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An ad built from empty JSON with a custom-scheme link that no installed app handles
        // gives a failed result with code 3.
        JumpResult result = AdJumpUtils.openLandingUrl(activity, "targetapp://detail?id=1", new AdItem(new JSONObject()), null, 1);
        assertFalse(result.success);
        assertEquals(3, result.code);
        // the ad's own button link replaces the given one; a link without a scheme cannot be opened
        result = AdJumpUtils.openLandingUrl(activity, "targetapp://detail?id=1", ad, null, 1);
        // With the test ad the code becomes 6, and no activity is started.
        assertEquals(6, result.code);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void landingPageOfAnAdWithOnlyABrandNameIsNotReportedOpened() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdItem branded = new AdItem(new JSONObject().put("", "Brand"));
        // the brand link's charset is a hidden string, so the link cannot be built here: the jump fails
        JumpResult result = AdJumpUtils.openLandingPage(activity, branded, null, 1);
        assertFalse(result.success);
        assertEquals(6, result.code);
    }

    @Test
    public void anAdWithoutALinkAnswersThatItCannotBeParsed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final java.util.List<Integer> codes = new java.util.ArrayList<>();
        // onSuccess records 0 and onResult records its code, so a single 1 in the list shows
        // onResult ran once and onSuccess never did.
        AdJumpUtils.openParsedIntent(activity, new AdItem(new JSONObject()), null, new com.vivo.ad.callback.JumpCallback() {
            @Override
            public void onSuccess() {
                codes.add(0);
            }

            @Override
            public void onResult(int code, String message) {
                codes.add(code);
            }
        }, 1);
        assertEquals(java.util.Collections.singletonList(1), codes);
    }

    @Test
    public void appStateFollowsWhetherTheAppIsInstalled() {
        // Without install the test ad reads 1 and an ad with no package reads -1; after install
        // both the install status and the delivery status read 2.
        assertEquals(1, AdDisplayUtils.getInstallStatus(app, ad));
        assertEquals(-1, AdDisplayUtils.getInstallStatus(app, new AdItem(new JSONObject())));
        install();
        assertEquals(2, AdDisplayUtils.getInstallStatus(app, ad));
        assertEquals(2, AdDisplayUtils.getDeliveryStatus(app, ad));
    }
}
