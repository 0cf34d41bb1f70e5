/*
 * Robolectric tests for the buy and confirm panels, the pay-info reply and the message panel.
 * setUp sets an app id and registers a client record under the activity's package before any panel
 * runs. reauthenticate starts a verification on the AuthManager singleton whose callback appends
 * to results. A test must start that verification before it acts on a panel, because the panel's
 * outcome is reported to the verification in progress. The assertions then compare the "ok" or
 * "failed <code>" strings in the order they arrived.
 */
package com.vivo.sdkplugin.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.sdkplugin.cache.PluginRegistry;
import com.vivo.sdkplugin.pay.ClientPayInfoCallback;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.task.AuthManager;
import com.vivo.unionsdk.task.UnionSdkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The buy/confirm panels, the pay-info reply and the message panel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PanelsJobTest {
    private Activity activity;
    /**
     * Each test gets a fresh list, so only the outcomes reported during that test appear here.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionSdkManager.getInstance().setAppId("app-1");
        PluginRegistry.getInstance().init(activity);
        // The client record carries a display name and a signature, and it is stored under the
        // activity's package so that later lookups by that package find it.
        PluginInfo client = new PluginInfo();
        client.setDisplayName("4.2.0");
        client.setSignature("client-sig");
        PluginRegistry.getInstance().registerItem(activity.getPackageName(), client, null);
    }

    /** A verification in progress (it waits at the client login): its callback hears how the panel ends. */
    private void reauthenticate() {
        // Idling 1100 ms on the main looper runs any pending guard reset that falls within one
        // second before the field is forced down as well.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // AuthManager is a singleton whose one-second "authenticating" guard is reset through a
        // Handler of the first test's main looper; start each verification with the guard down
        try {
            java.lang.reflect.Field guard = AuthManager.class.getDeclaredField("authenticating");
            guard.setAccessible(true);
            guard.set(AuthManager.getInstance(), false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Each call adds one callback, and every outcome it hears is appended to results in order.
        AuthManager.getInstance().authenticate(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                results.add("ok");
            }

            @Override
            public void verifyFailed(int code) {
                results.add("failed " + code);
            }
        }, activity, "app-key");
    }

    @Test
    public void buyWithoutPayInfoFromTheClientFailsWith105() {
        reauthenticate();
        ConfirmDialogPanel.FirstConfirmDialog dialog = new ConfirmDialogPanel.FirstConfirmDialog(activity);
        dialog.show();
        // Clicking buy dismisses the dialog. The verification only ends when the pay-info reply
        // arrives, and since that reply carries no pay info, the code is 105.
        dialog.findButton("buy").performClick();
        assertFalse(dialog.isShowing());
        new ClientPayInfoCallback().doExec(activity, true); // the reply carries no pay info
        assertEquals(Collections.singletonList("failed 105"), results);
    }

    @Test
    public void exitAndBackEndTheVerification() {
        reauthenticate();
        ConfirmDialogPanel.FirstConfirmDialog first = new ConfirmDialogPanel.FirstConfirmDialog(activity);
        first.show();
        // Exit on the first panel reports 106. Then a new verification starts, and back on the
        // second panel reports 101. Both land in results in that order.
        first.findSecondaryButton("exit").performClick();
        reauthenticate();
        ConfirmDialogPanel.SecondConfirmDialog second = new ConfirmDialogPanel.SecondConfirmDialog(activity);
        second.show();
        second.onBackPressed();
        assertEquals("[failed 106, failed 101]", results.toString());
    }

    @Test
    public void secondConfirmOpensTheClientPageOnce() {
        // No verification is started here; the test only checks that the go button sets the
        // clicked flag.
        ConfirmDialogPanel.SecondConfirmDialog second = new ConfirmDialogPanel.SecondConfirmDialog(activity);
        second.show();
        second.findButton("go").performClick();
        assertTrue(second.clicked);
    }

    @Test
    public void unknownWayClosesThePanelWith107() {
        reauthenticate();
        // With an empty parameter map no way matches. onCreate fails the verification with 107 and
        // finishes the activity.
        new ConfirmDialogPanel(activity, new HashMap<String, String>()).onCreate();
        assertEquals(Collections.singletonList("failed 107"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messagePanelShowsADialogThatClosesThePage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("", "your order is being checked"); // the message key is a hidden string
        new MessageDialogPanel(activity, params).onCreate();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The latest dialog is the panel's own MessageDialog, which holds the message text. Its ok
        // button dismisses it and finishes the page.
        MessageDialogPanel.MessageDialog message = (MessageDialogPanel.MessageDialog) dialog;
        assertEquals("your order is being checked", message.message);
        message.findButton("ok").performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
