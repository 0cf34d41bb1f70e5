/*
 * Robolectric tests of the union SDK when no game-center client is installed. Each test starts
 * from UnionSdkRig.reset and initSdk with privacy passed. It then calls the public VivoUnionSDK
 * entry points or the managers directly, and records each callback as a string in events. The
 * assertions pin down several behaviours: the web strategy picked at init, the exit dialog's two
 * buttons, fixed status codes for calls that need the client, cancel outcomes of the login and
 * payment pages, the page's URL filter, image-error handling and failed authentication.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.vivo.unionsdk.cookie.WebPageView;
import com.vivo.unionsdk.impl.SdkImpl;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.payment.PayManager;
import com.vivo.unionsdk.task.AccountManager;
import com.vivo.unionsdk.task.SdkInitializer;
import com.vivo.unionsdk.task.UnionSdkManager;
import com.vivo.unionsdk.ui.UnionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Without the game-center client the SDK falls back to its web flow (SdkImpl). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebModeJobTest {

    /**
     * Callbacks append here in call order, and each test compares the whole list, so an extra,
     * missing or reordered callback fails the test.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        UnionSdkRig.reset();
        // true sets passPrivacy; installClient is never called here, so there is no client package
        // and init has to take the web path.
        UnionSdkRig.initSdk(true);
        activity = UnionSdkRig.activity();
    }

    @Test
    public void initFallsBackToTheWebFlowWithoutTheClient() {
        assertTrue(SdkInitializer.getInstance().getStrategy() instanceof SdkImpl);
        // The session read from the manager instance must be in state 1 once init has run.
        assertEquals(1, UnionSdkManager.getSession(UnionSdkManager.getInstance()).getState());
    }

    @Test
    public void exitDialogStaysOrLeaves() {
        VivoExitCallback callback = new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                events.add("exit");
            }

            @Override
            public void onExitCancel() {
                events.add("stay");
            }
        };
        VivoUnionSDK.exit(activity, callback);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        VivoUnionSDK.exit(activity, callback);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the confirm posted to the main looper before the list is checked.
        UnionSdkRig.idle();

        assertEquals(Arrays.asList("stay", "exit"), events);
    }

    @Test
    public void clientOnlyJobsAnswerUnsupported() {
        // None of these four calls is followed by an idle, so each must answer on the calling
        // thread; the codes are compared in the order the calls are made.
        VivoUnionSDK.recharge(activity, new VivoRechargeInfo("10086", "u1"), (code, info) -> events.add("recharge " + code));
        VivoUnionSDK.queryVibrateStatus(status -> events.add("vibrate " + status));
        VivoUnionSDK.fillRealName(activity, status -> events.add("fill " + status));
        VivoUnionSDK.registerSecretaryHandler(activity, new SecretaryHandler() {
            @Override
            public void onMessageCountChanged(int count) {
                events.add("count " + count);
            }

            @Override
            public void onSecretaryEnable(boolean enabled, int reason) {
                events.add("secretary " + enabled + " " + reason);
            }
        });

        assertEquals(Arrays.asList("recharge -11", "vibrate 3", "fill 5", "secretary false 4"), events);
    }

    @Test
    public void closingTheLoginPageCancelsTheLogin() {
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String authToken) {
                events.add("login");
            }

            @Override
            public void onVivoAccountLogout(int status) {
                events.add("logout");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        });
        // Opening the URL starts UnionActivity instead of loading the page in place; the started
        // intent is then used to build a real UnionActivity.
        AccountManager.getInstance().openUrlInClient(activity, "https://127.0.0.1/login", 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnionActivity.class.getName(), page.getComponent().getClassName());

        ActivityController<UnionActivity> host = Robolectric.buildActivity(UnionActivity.class, page).setup();
        assertTrue(host.get().getPage() instanceof WebPageView);
        // Back on the web page must finish the host and reach only onVivoAccountLoginCancel.
        host.get().onBackPressed();
        assertTrue(host.get().isFinishing());
        // The list is checked only after destroy, so a cancel sent on back and another sent on
        // teardown would show up as two entries and fail.
        host.destroy();

        assertEquals(Collections.singletonList("cancel"), events);
    }

    @Test
    public void aPageOffTheAllowedHostsIsNotLoaded() {
        AccountManager.getInstance().openUrlInClient(activity, "https://127.0.0.1/login", 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        UnionActivity host = Robolectric.buildActivity(UnionActivity.class, page).setup().get();
        // getWebView is a static accessor on the page view; shouldOverrideUrlLoading returning
        // true means the WebView does not load the URL itself.
        WebView web = WebPageView.getWebView((WebPageView) host.getPage());
        // the allowed hosts are hidden strings (""), so no host passes here
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://127.0.0.1/other"));
    }

    @Test
    public void aFailedImageLeavesThePageShown() {
        AccountManager.getInstance().openUrlInClient(activity, "https://127.0.0.1/login", 0);
        UnionActivity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        WebPageView page = (WebPageView) host.getPage();
        WebView web = WebPageView.getWebView(page);
        // A proxy stands in for WebResourceRequest and answers false to every method, so
        // isForMainFrame reads false and the error is for a sub-resource.
        android.webkit.WebResourceRequest image = (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{android.webkit.WebResourceRequest.class}, (p, m, a) -> false);
        // Only the request is given; the error object is null.
        shadowOf(web).getWebViewClient().onReceivedError(web, image, null);
        // The empty view must still be GONE after the error, which is the check that the page
        // stays shown.
        assertEquals(android.view.View.GONE, WebPageView.getEmptyView(page).getVisibility());
    }

    @Test
    public void webPaymentClosedWithoutResultIsUnpaid() {
        VivoPayInfo payInfo = new VivoPayInfo.Builder().setAppId("10086").setCpOrderNo("cp-1").setTransNo("t-1")
                .setOrderAmount("600").build();
        VivoUnionSDK.pay(activity, payInfo, (code, info) -> events.add("pay " + code + " " + info.getTransNo()));
        // isPaying is true once pay has started and before any result has come back.
        assertTrue(PayManager.getInstance().isPaying());

        // Finishing with no result recorded reports code -1 together with the order's trans
        // number, t-1.
        PayManager.getInstance().onPayFinished(activity);

        assertEquals(Collections.singletonList("pay -1 t-1"), events);
    }

    @Test
    public void authenticationWithoutALoginFails() {
        VivoUnionSDK.authenticate(activity, "key", new AuthenticCallback() {
            @Override
            public void verifyOk() {
                events.add("ok");
            }

            @Override
            public void verifyFailed(int code) {
                events.add("failed " + code);
            }
        });
        // Lets any answer posted to the main looper arrive before the check.
        UnionSdkRig.idle();

        // No account has logged in since reset, so verifyFailed must get 100 and verifyOk must not
        // run.
        assertEquals(Collections.singletonList("failed 100"), events);
    }
}
