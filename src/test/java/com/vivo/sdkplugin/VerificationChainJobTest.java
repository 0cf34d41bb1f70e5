/*
 * Drives the verification flow behind AuthManager.authenticate and PaymentRequest, recording each
 * AuthenticCallback outcome in results. setUp builds a resumed activity, sets the app id, and
 * registers a PluginRegistry entry for the activity's package with version 4.2.0 and signature
 * client-sig. An empty key must fail the parameter check with code 100. A client without the
 * ability must get UnionActivity started. Reply codes fed back through ResultCallback.doExec must
 * map to verifyOk, verifyFailed or opening the client.
 */
package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vivo.sdkplugin.action.Action;
import com.vivo.sdkplugin.action.PaymentAction;
import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.sdkplugin.cache.PluginRegistry;
import com.vivo.sdkplugin.pay.ResultCallback;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.task.AuthManager;
import com.vivo.unionsdk.task.UnionSdkManager;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The paid-game verification chain started by AuthManager.authenticate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VerificationChainJobTest {
    private Activity activity;
    private final List<String> results = new ArrayList<>();
    private final AuthenticCallback callback = new AuthenticCallback() {
        @Override
        public void verifyOk() {
            results.add("ok");
        }

        @Override
        public void verifyFailed(int code) {
            results.add("failed " + code);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionSdkManager.getInstance().setAppId("app-1");
        PluginRegistry.getInstance().init(activity);
        PluginInfo client = new PluginInfo();
        // The same version and signature are passed to each PaymentRequest below.
        client.setDisplayName("4.2.0");
        client.setSignature("client-sig");
        PluginRegistry.getInstance().registerItem(activity.getPackageName(), client, null);
    }

    private void authenticate(String appKey) {
        // Advances the main looper 1100 ms, past the one-second guard, so delayed posts left by an
        // earlier call run before this one.
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // AuthManager is a singleton whose one-second "authenticating" guard is reset through a
        // Handler of the first test's main looper; start each verification with the guard down
        try {
            java.lang.reflect.Field guard = AuthManager.class.getDeclaredField("authenticating");
            guard.setAccessible(true);
            guard.set(AuthManager.getInstance(), false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AuthManager.getInstance().authenticate(callback, activity, appKey);
    }

    @Test
    public void missingAppKeyFailsTheParameterCheckWith100() {
        // With an empty app key the callback must get verifyFailed(100) at once, with nothing else
        // recorded.
        authenticate("");
        assertEquals(Collections.singletonList("failed 100"), results);
    }

    @Test
    public void clientWithoutTheAbilityIsOpenedForLogin() {
        authenticate("app-key");
        // No callback yet; instead, the next started activity must be UnionActivity.
        assertEquals(Collections.emptyList(), results);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(UnionActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Builds a reply holding only the given code; doExec(activity, true) hands it to the pending
     * request.
     */
    private ResultCallback clientReply(String code) {
        ResultCallback reply = new ResultCallback();
        reply.addParam("", code); // the status and result-code keys are hidden strings
        return reply;
    }

    @Test
    public void clientVerifyingThePurchasePassesTheVerification() {
        authenticate("app-key");
        // A request with one PaymentAction; proceed starts the chain, and a reply with code 0 must
        // end in verifyOk.
        PaymentRequest request = new PaymentRequest(callback, activity, "app-key", "app-1", "4.2.0", "client-sig",
                Collections.<Action>singletonList(new PaymentAction()));
        request.proceed();
        clientReply("0").doExec(activity, true);
        assertEquals(Collections.singletonList("ok"), results);
    }

    @Test
    public void otherCodesFailWithThatCodeAndMinus500OpensTheClient() {
        // No authenticate call here: the request alone drives the reply mapping.
        PaymentRequest request = new PaymentRequest(callback, activity, "app-key", "app-1", "4.2.0", "client-sig",
                Collections.<Action>singletonList(new PaymentAction()));
        request.proceed();
        // A code of -500 opens the client and reports nothing. Code 7 then reports verifyFailed(7)
        // without starting another activity.
        clientReply("-500").doExec(activity, true);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        clientReply("7").doExec(activity, true);
        assertEquals(Collections.singletonList("failed 7"), results);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
