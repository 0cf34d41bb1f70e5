/*
 * Robolectric tests that run the public VivoUnionSDK calls while a game-center client is installed
 * by UnionSdkRig. Each job reaches the fake GameCenterService as a keyed JSON command, and the
 * answer returns through the game's callback. setUp resets the rig and installs a client at
 * version 6000 before every test. Most tests then call initSdk, drive the main looper with
 * UnionSdkRig.idle, and read the latest command of a key through lastCommand. Callbacks append
 * strings to events in call order, and most assertions compare that list.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;

import com.vivo.plugin.aidl.GameCenterService;
import com.vivo.unionsdk.cmd.ClientCommands;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.connect.RemoteServiceClient;
import com.vivo.unionsdk.impl.LocalStrategy;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.open.VivoUnionCommand;
import com.vivo.unionsdk.task.SdkInitializer;
import com.vivo.unionsdk.task.UnionSdkManager;
import com.vivo.unionsdk.ui.UnionActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The SDK with the game-center client installed: the jobs go to the client as commands over its bound service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameCenterModeJobTest {

    /**
     * The fake service records every command it receives with its key and JSON. sendToClient
     * pushes messages the other way, to the SDK.
     */
    private GameCenterService client;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        UnionSdkRig.reset();
        // Version 6000 is used for the ordinary jobs. The upgrade-page test reinstalls the client
        // at 1000 instead.
        client = UnionSdkRig.installClient(6000);
    }

    /**
     * Every received command is scanned and the last one with a matching key wins, so a repeated
     * command yields its latest JSON. Null means the command was never sent.
     */
    private JSONObject lastCommand(int key) throws Exception {
        JSONObject found = null;
        for (GameCenterService.Received r : client.getReceived()) {
            if (r.key == key) {
                found = new JSONObject(r.json);
            }
        }
        return found;
    }

    /**
     * The cp order number is derived from the trans no, so order("t-1") has the cp order number
     * "cp-t-1".
     */
    private VivoPayInfo order(String transNo) {
        return new VivoPayInfo.Builder().setAppId("10086").setCpOrderNo("cp-" + transNo).setTransNo(transNo)
                .setOrderAmount("600").setProductName("gems").build();
    }

    private VivoAccountCallback accountCallback() {
        return new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String authToken) {
                events.add("login");
            }

            @Override
            public void onVivoAccountLogout(int status) {
                events.add("logout " + status);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        };
    }

    @Test
    public void initConnectsToTheClientAndLaunches() throws Exception {
        // true gives privacy consent up front. With false, as in the next test, the launch command
        // waits for onPrivacyAgreed.
        UnionSdkRig.initSdk(true);

        assertTrue(SdkInitializer.getInstance().getStrategy() instanceof LocalStrategy);
        // After init, account queries go through a RemoteServiceClient and the session state is 0.
        assertTrue(UnionSdkManager.getInstance().getAccountInfo() instanceof RemoteServiceClient);
        assertEquals(0, UnionSdkManager.getSession(UnionSdkManager.getInstance()).getState());
        assertTrue(lastCommand(ClientLaunchCommand.KEY) != null);
    }

    @Test
    public void launchWaitsForPrivacyConsent() throws Exception {
        UnionSdkRig.initSdk(false);
        // No launch command is sent before consent. Agreeing and then idling sends it.
        assertNull(lastCommand(ClientLaunchCommand.KEY));

        VivoUnionSDK.onPrivacyAgreed(UnionSdkRig.app());
        UnionSdkRig.idle();

        assertTrue(lastCommand(ClientLaunchCommand.KEY) != null);
    }

    @Test
    public void payIsLeftUnpaidByTheClient() {
        UnionSdkRig.initSdk(true);
        Activity activity = UnionSdkRig.activity();
        List<OrderResultInfo> infos = new ArrayList<>();

        // The client leaves the order unpaid: the callback gets -1, and the info it receives still
        // carries the trans no.
        VivoUnionSDK.pay(activity, order("t-1"), (code, info) -> {
            events.add("pay " + code);
            infos.add(info);
        });
        UnionSdkRig.idle();

        assertEquals(Collections.singletonList("pay -1"), events);
        assertEquals("t-1", infos.get(0).getTransNo());
    }

    @Test
    public void payAskedBeforeTheClientIsReadyRunsOnceConnected() {
        // The pay call comes straight after initSdk with no idle in between, so it is queued. It
        // runs only once idling lets the connection complete, and still answers -1 with its trans
        // no.
        VivoUnionSDK.initSdk(UnionSdkRig.app(), "10086", false, consented());
        VivoUnionSDK.pay(UnionSdkRig.activity(), order("t-2"), (code, info) -> events.add("pay " + code + " " + info.getTransNo()));
        UnionSdkRig.idle();

        assertEquals(Collections.singletonList("pay -1 t-2"), events);
    }

    @Test
    public void rechargeAskedBeforeTheClientIsReadyRunsOnceConnected() throws Exception {
        VivoUnionSDK.initSdk(UnionSdkRig.app(), "10086", false, consented());
        VivoUnionSDK.recharge(UnionSdkRig.activity(), new VivoRechargeInfo("10086", "u1"), (code, info) -> events.add("recharge " + code));
        UnionSdkRig.idle();

        // Recharge travels as a jump command with type "13", and the client answers -1.
        assertEquals("13", lastCommand(JumpCommand.KEY).getString("jumpType"));
        assertEquals(Collections.singletonList("recharge -1"), events);
    }

    private static com.vivo.unionsdk.open.VivoConfigInfo consented() {
        com.vivo.unionsdk.open.VivoConfigInfo config = new com.vivo.unionsdk.open.VivoConfigInfo();
        config.setPassPrivacy(true);
        return config;
    }

    @Test
    public void loginIsCancelledThenTheClientReportsAnAccount() throws Exception {
        UnionSdkRig.initSdk(true);
        Activity activity = UnionSdkRig.activity();
        VivoUnionSDK.registerAccountCallback(activity, accountCallback());

        // Login goes out as a jump of type "2" and the client's answer arrives as a cancel. Later
        // account messages from the client drive the login and logout callbacks.
        VivoUnionSDK.login(activity);
        UnionSdkRig.idle();
        assertEquals("2", lastCommand(JumpCommand.KEY).getString("jumpType"));
        assertEquals(Collections.singletonList("cancel"), events);

        // The account message carries the activity's own package name next to the player value.
        JSONObject account = new JSONObject().put("", "player").put("packageName", activity.getPackageName());
        client.sendToClient(ClientCommands.LOGIN, account);
        UnionSdkRig.idle();
        assertEquals("login", events.get(1));
        client.sendToClient(ClientCommands.LOGOUT, new JSONObject().put("status", 0));
        UnionSdkRig.idle();
        assertEquals("logout 0", events.get(2));
    }

    @Test
    public void exitIsCancelledByTheClient() throws Exception {
        UnionSdkRig.initSdk(true);
        VivoUnionSDK.exit(UnionSdkRig.activity(), new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                events.add("exit");
            }

            @Override
            public void onExitCancel() {
                events.add("stay");
            }
        });
        UnionSdkRig.idle();

        // Exit goes out as a jump of type "31", and the client's answer reaches onExitCancel, not
        // onExitConfirm.
        assertEquals("31", lastCommand(JumpCommand.KEY).getString("jumpType"));
        assertEquals(Collections.singletonList("stay"), events);
    }

    @Test
    public void realNameInfoAndFillingFailWithoutAnAccount() {
        UnionSdkRig.initSdk(true);
        Activity activity = UnionSdkRig.activity();
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                events.add("info " + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                events.add("info failed");
            }
        });
        UnionSdkRig.idle();
        VivoUnionSDK.fillRealName(activity, status -> events.add("fill " + status));
        UnionSdkRig.idle();

        // With no account logged in, the real-name query fails and filling the real name reports
        // status 3.
        assertEquals(java.util.Arrays.asList("info failed", "fill 3"), events);
    }

    @Test
    public void signPayChecksTheInfoThenAsksTheClient() throws Exception {
        UnionSdkRig.initSdk(true);
        Activity activity = UnionSdkRig.activity();
        // An empty second field fails at once with -3. With "ag-1" the request goes out as a jump
        // of type "49" and answers -1 with a null sign number.
        VivoUnionSDK.signAndPay(activity, new SignPayInfo("10086", "", "cp-3", "100", "sig"),
                (code, signNo) -> events.add("sign " + code));
        UnionSdkRig.idle();
        assertEquals(Collections.singletonList("sign -3"), events);

        VivoUnionSDK.signAndPay(activity, new SignPayInfo("10086", "ag-1", "cp-3", "100", "sig"),
                (code, signNo) -> events.add("sign " + code + " " + signNo));
        UnionSdkRig.idle();
        assertEquals("49", lastCommand(JumpCommand.KEY).getString("jumpType"));
        assertEquals("sign -1 null", events.get(1));
    }

    @Test
    public void commandQueryAnswersThroughTheCallback() throws Exception {
        UnionSdkRig.initSdk(true);
        // The command goes out with callType "level". The callback gets the key, the call type and
        // an empty result.
        VivoUnionSDK.sendCommand(UnionSdkRig.app(), "level", "com.game",
                (key, callType, result) -> events.add(key + " " + callType + " [" + result + "]"));
        UnionSdkRig.idle();

        assertEquals("level", lastCommand(VivoUnionCommand.KEY).getString("callType"));
        assertEquals(Collections.singletonList("level com.game []"), events);
    }

    @Test
    public void paidGameVerificationShowsItsPanelsInUnionActivity() throws Exception {
        UnionSdkRig.initSdk(true);
        Activity activity = UnionSdkRig.activity();
        // The player is logged in first through a client LOGIN message carrying the activity's
        // package name.
        client.sendToClient(ClientCommands.LOGIN, new JSONObject().put("", "player").put("packageName", activity.getPackageName()));
        UnionSdkRig.idle();
        com.vivo.unionsdk.open.AuthenticCallback callback = new com.vivo.unionsdk.open.AuthenticCallback() {
            @Override
            public void verifyOk() {
                events.add("ok");
            }

            @Override
            public void verifyFailed(int code) {
                events.add("failed " + code);
            }
        };

        VivoUnionSDK.authenticate(activity, "key", callback); // the client can't log the player in: a message
        // The SDK starts UnionActivity with an intent. Building it from that intent shows which
        // page it hosts, here the message panel.
        UnionActivity host = Robolectric.buildActivity(UnionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(host.getPage() instanceof com.vivo.sdkplugin.dialog.MessageDialogPanel);

        // Once the client has the ability, a fresh authenticate, issued after the guard has
        // passed, sends a VerifyTask command instead of showing the message.
        client.addAbility("");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the one-second guard
        VivoUnionSDK.authenticate(activity, "key", callback);
        assertTrue(lastCommand(com.vivo.sdkplugin.request.VerifyTask.KEY) != null);
        // The client's 50202 reply leads to a second UnionActivity start, this time hosting the
        // confirm panel with its dialog showing.
        client.sendToClient(50202, new JSONObject().put("", "-500")); // not bought; the result key is a hidden string
        UnionSdkRig.idle();
        host = Robolectric.buildActivity(UnionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(host.getPage() instanceof com.vivo.sdkplugin.dialog.ConfirmDialogPanel);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // its "from" and "way" keys are hidden strings, so "from" matches: the verification ends with 102
        assertEquals(Collections.singletonList("failed 102"), events);
    }

    @Test
    public void roleInfoIsSentToTheClient() throws Exception {
        UnionSdkRig.initSdk(true);
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo("r1", "9", "knight", "s1", "east"));
        UnionSdkRig.idle();

        // The role info reaches the client with its name under "roleName".
        assertEquals("knight", lastCommand(CommandClient.KEY_ROLE_INFO).getString("roleName"));
    }

    @Test
    public void vibrateStatusNeedsTheClientAbility() throws Exception {
        UnionSdkRig.initSdk(true);
        VivoUnionSDK.queryVibrateStatus(status -> events.add("vibrate " + status));
        UnionSdkRig.idle();
        // Without the ability the answer is 3 at once. After addAbility a command is sent, and the
        // answer is still 3.
        assertEquals(Collections.singletonList("vibrate 3"), events);

        client.addAbility("");
        VivoUnionSDK.queryVibrateStatus(status -> events.add("vibrate " + status));
        UnionSdkRig.idle();
        assertTrue(lastCommand(CommandClient.KEY_VIBRATE_STATUS) != null);
        assertEquals("vibrate 3", events.get(1));
    }

    @Test
    public void communityIsNotAvailableFromTheClient() throws Exception {
        UnionSdkRig.initSdk(true);
        VivoUnionSDK.openCommunity((succeeded, reason, jumpUrl) -> events.add("community " + succeeded));
        UnionSdkRig.idle();

        // The community request is sent to the client, and the callback reports that it did not
        // succeed.
        assertTrue(lastCommand(CommandClient.KEY_COMMUNITY) != null);
        assertEquals(Collections.singletonList("community false"), events);
    }

    @Test
    public void missedOrdersAreQueriedAndHandedToTheGame() throws Exception {
        UnionSdkRig.initSdk(true);
        VivoUnionSDK.registerMissOrderEventHandler(UnionSdkRig.app(), orders -> events.add("orders " + orders.size()));
        UnionSdkRig.idle();
        // Registering the handler sends its command. A query alone sends another command but
        // delivers nothing to the game.
        assertTrue(lastCommand(MissOrderHandlerCommand.KEY) != null);

        VivoUnionSDK.queryMissOrderResult("t-5");
        UnionSdkRig.idle();
        assertTrue(lastCommand(QueryOrderCommand.KEY) != null);
        assertTrue(events.isEmpty());

        // Only the client's MISS_ORDER_INFO push, here with a one-element orders array, reaches
        // the game's handler.
        client.sendToClient(ClientCommands.MISS_ORDER_INFO, new JSONObject().put("orders", "[{\"\":\"t-5\"}]"));
        UnionSdkRig.idle();
        assertEquals(Collections.singletonList("orders 1"), events);
    }

    @Test
    public void lostServiceFailsThePaymentsWaitingForIt() {
        UnionSdkRig.initSdk(true);
        Activity activity = UnionSdkRig.activity();
        // A pay callback is placed in the pending map under "t-7" by hand, without any pay call.
        UnionSdkManager.getPendingPayCallbacks(UnionSdkManager.getInstance()).put("t-7",
                (com.vivo.unionsdk.open.VivoPayCallback) (code, info) -> events.add("pay " + code + " " + info.getTransNo()));

        List<ServiceConnection> connections = shadowOf(UnionSdkRig.app()).getBoundServiceConnections();
        // Disconnecting the most recently bound connection fails each pending payment with -100
        // and marks the client as not connected.
        connections.get(connections.size() - 1).onServiceDisconnected(null);

        assertEquals(Collections.singletonList("pay -100 t-7"), events);
        assertFalse(((RemoteServiceClient) UnionSdkManager.getInstance().getAccountInfo()).isConnected());
        assertTrue(activity != null);
    }
    @Test
    public void forumJumpOpensTheClientPage() {
        UnionSdkRig.initSdk(true);
        Activity activity = UnionSdkRig.activity();

        // A forum jump sends no command. It starts UnionActivity directly with ACTION_VIEW and
        // page extra 2.
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);

        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, jump.getAction());
        assertEquals(2, jump.getIntExtra(UnionActivity.EXTRA_PAGE, -1));
        assertEquals(UnionActivity.class.getName(), jump.getComponent().getClassName());
    }

    @Test
    public void assistViewIsShownOverTheGameActivity() throws Exception {
        UnionSdkRig.initSdk(true);
        // Creating the game activity through the rig is enough: after idling, the assist-view
        // command has been sent.
        UnionSdkRig.activity();
        UnionSdkRig.idle();

        assertTrue(lastCommand(ShowAssitViewCommand.KEY) != null);
    }

    @Test
    public void secretaryNeedsTheClientAbilityThenCountsMessages() throws Exception {
        UnionSdkRig.initSdk(true);
        SecretaryHandler handler = new SecretaryHandler() {
            @Override
            public void onMessageCountChanged(int count) {
                events.add("count " + count);
            }

            @Override
            public void onSecretaryEnable(boolean enabled, int reason) {
                events.add("enable " + enabled + " " + reason);
            }
        };
        // The first registration, made before the ability exists, reports enable false with reason
        // 2. The second, made after addAbility, sends the register command and adds no enable
        // event. The MESSAGE_COUNT push then arrives as count 4.
        VivoUnionSDK.registerSecretaryHandler(UnionSdkRig.app(), handler);
        client.addAbility("");
        VivoUnionSDK.registerSecretaryHandler(UnionSdkRig.app(), handler);
        client.sendToClient(ClientCommands.MESSAGE_COUNT, new JSONObject().put("count", 4));
        UnionSdkRig.idle();

        assertTrue(lastCommand(RegisterSecretaryCommand.KEY) != null);
        assertEquals(java.util.Arrays.asList("enable false 2", "count 4"), events);
    }

    @Test
    public void accountNamedByTheGameIsHandedToTheClient() throws Exception {
        UnionSdkRig.initSdk(true);
        VivoUnionSDK.loginWithAccount(UnionSdkRig.activity(), "com.game", "u-1", "tok", "Ann");
        UnionSdkRig.idle();

        // The four loginWithAccount arguments arrive as packageName, uid, token and name in the
        // restore-login command.
        JSONObject command = lastCommand(RestoreLoginStateCommand.KEY);
        assertEquals("com.game u-1 tok Ann", command.getString("packageName") + " " + command.getString("uid") + " "
                + command.getString("token") + " " + command.getString("name"));
    }
    @Test
    public void tooOldClientGetsTheUpgradePageInsteadOfThePayment() throws Exception {
        UnionSdkRig.reset();
        // This test reinstalls the client at version 1000. The payment then opens the
        // UnionActivity page instead, with no jump command and no pay callback.
        client = UnionSdkRig.installClient(1000);
        UnionSdkRig.initSdk(true);
        Activity activity = UnionSdkRig.activity();

        VivoUnionSDK.pay(activity, order("t-8"), (code, info) -> events.add("pay " + code));
        UnionSdkRig.idle();

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnionActivity.class.getName(), page.getComponent().getClassName());
        assertNull(lastCommand(JumpCommand.KEY));
        assertTrue(events.isEmpty());
    }
}
