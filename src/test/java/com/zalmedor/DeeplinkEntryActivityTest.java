package com.zalmedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Looper;

import com.ex.xqtxj.vivo.GameActivity;
import com.ex.xqtxj.vivo.R;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.plugin.aidl.GameCenterService;
import com.vivo.unionsdk.UnionSdkRig;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

import ad.stats.sdk.common.utils.Prefs;
import app.hook.channel.vivo.sdk.VivoSdk;
import app.hook.proxy.core.context.AppContextHolder;
import core.game.bridge.DeeplinkParams;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkEntryActivityTest {

    /**
     * Grants every permission the manifest requests, so the launcher has nothing left to ask for.
     */
    private static void grantRequestedPermissions() {
        try {
            String[] requested = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(requested);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The system's side: the phone-state permission is a dangerous one, asked for at run time; consent given. */
    @Before
    public void setUp() {
        AppContextHolder.getInstance().setPrivacyAgreed(true);
        PermissionInfo phoneState = new PermissionInfo();
        phoneState.name = Manifest.permission.READ_PHONE_STATE;
        // The package manager now describes READ_PHONE_STATE as dangerous, the level that needs a
        // grant at run time.
        phoneState.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(phoneState);
    }

    private static Intent launch() {
        return new Intent(RuntimeEnvironment.getApplication(), DeeplinkEntryActivity.class);
    }

    @Test
    public void deepLinkParametersReachGameManagerAndTheGameStarts() {
        grantRequestedPermissions();
        // the scheme and host prefix the launcher checks are hidden strings, read as ""
        Intent intent = launch().setAction(Intent.ACTION_VIEW).setData(Uri.parse("://game?level=3&from=push"));
        // Extras are merged with the query values; the int extra 2 must come back as the string
        // "2".
        intent.putExtra("channel", "vivo").putExtra("count", 2);
        // Only create() runs, so all of the checks below come from what the launcher does in
        // onCreate.
        DeeplinkEntryActivity activity = Robolectric.buildActivity(DeeplinkEntryActivity.class, intent).create().get();

        HashMap<String, String> params = DeeplinkParams.getInstance().getDeeplinkParams();
        assertEquals("3", params.get("level"));
        assertEquals("push", params.get("from"));
        assertEquals("vivo", params.get("channel"));
        assertEquals("2", params.get("count"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        // The deep-link Uri is handed to GameActivity unchanged, and the launcher finishes itself.
        assertEquals(Uri.parse("://game?level=3&from=push"), started.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void relaunchBroughtToFrontHandsTheIntentToTheGameAndFinishes() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)).create().resume();
        // With this flag the intent must go out from the running GameActivity, not from the
        // launcher, and the "from" extra must come with it.
        Intent relaunch = launch().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT).putExtra("from", "icon");

        DeeplinkEntryActivity activity = Robolectric.buildActivity(DeeplinkEntryActivity.class, relaunch).create().get();

        assertTrue(activity.isFinishing());
        Intent handed = shadowOf(game.get()).getNextStartedActivity();
        assertNotNull(handed);
        assertEquals(GameActivity.class.getName(), handed.getComponent().getClassName());
        assertEquals("icon", handed.getStringExtra("from"));
        // The launcher itself started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void permissionAnswerIsRecordedAndTheStartCarriesOn() {
        DeeplinkEntryActivity activity = Robolectric.buildActivity(DeeplinkEntryActivity.class, launch()).create().get();
        // READ_PHONE_STATE is not granted: the start asks and waits for the answer
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);
        // Whatever was started first is dropped, and the queue must then be empty: nothing more
        // starts before the answer arrives.
        shadowOf(activity).getNextStartedActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An answer to request code 1 counts even when it is a denial; the start goes on, and a
        // positive long is written to Prefs.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(Prefs.getLong("", 0) > 0);
        assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(GameActivity.getReceived().contains("message "));
    }

    @Test
    public void otherPermissionRequestsAreIgnored() {
        DeeplinkEntryActivity activity = Robolectric.buildActivity(DeeplinkEntryActivity.class, launch()).create().get();
        shadowOf(activity).getNextStartedActivity();

        // Request code 7 is not the launcher's, so the answer is ignored and nothing starts.
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void analyticsPluginsGetTheActivitiesResumeAndPause() {
        grantRequestedPermissions();
        ActivityController<DeeplinkEntryActivity> launcher = Robolectric.buildActivity(DeeplinkEntryActivity.class, launch());
        // Calls recorded before this point, such as during the application's start, are dropped so
        // that only this lifecycle is checked.
        UMConfigure.calls().clear();

        launcher.create().start().resume().pause();

        assertTrue(UMConfigure.calls().contains(Arrays.asList("onResume", launcher.get())));
        assertTrue(UMConfigure.calls().contains(Arrays.asList("onPause", launcher.get())));
    }

    @Test
    public void consentDialogGatesTheStartAndAcceptingLaunchesTheUnionSdk() throws Exception {
        // Consent is withdrawn for this test, so the launcher has to show ConsentDialog before
        // doing anything else.
        AppContextHolder.getInstance().setPrivacyAgreed(false);
        grantRequestedPermissions();
        UnionSdkRig.reset();
        // The client is installed at version 6000 after reset and before the SDK is created, so
        // the SDK finds it.
        GameCenterService center = UnionSdkRig.installClient(6000);
        // A new VivoSdk goes into the holder, so its privacy flag starts unset, as asserted below.
        VivoSdk.InstanceHolder.instance = new VivoSdk();
        // Restarts the application with the union app id meta-data set to "10086".
        GameApplicationTest.startWithSettings(GameApplication.META_UNION_APP_ID, "10086");

        DeeplinkEntryActivity activity = Robolectric.buildActivity(DeeplinkEntryActivity.class, launch()).create().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof app.hook.proxy.ConsentDialog && dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(VivoSdk.getSdk().isPassPrivacy());

        // Clicking the view R.id.teb accepts the dialog; the 500 ms idle lets the posted SDK start
        // and client command run.
        dialog.findViewById(R.id.teb).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(AppContextHolder.getInstance().isPrivacyAgreed());
        assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        boolean launched = false;
        for (GameCenterService.Received received : center.getReceived()) {
            // A single received entry with ClientLaunchCommand.KEY is enough to count as launched.
            launched |= received.key == ClientLaunchCommand.KEY;
        }
        assertTrue(launched);
    }
}
