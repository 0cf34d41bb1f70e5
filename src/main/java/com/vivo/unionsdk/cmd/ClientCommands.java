/*
 * Registers with CommandClient one factory for each client command key from 20001 to 20016. Each
 * factory makes a fresh ManagerCallback whose doExec, when the parameters were read, runs a lambda
 * that pulls typed values out of the command's string parameters and calls one UnionSdkManager
 * method. Integers fall back to a default when missing or malformed, and booleans read as false
 * unless the text is "true". CommandClient calls registerAll from its constructor, so every key is
 * known before the first command arrives.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.sdkplugin.cache.PluginRegistry;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.task.UnionSdkManager;

/** The commands the game-center client sends to the game, each handed to UnionSdkManager. */
public final class ClientCommands {

    public static final int LOGIN = 20001;
    public static final int LOGOUT = 20002;
    public static final int LOGIN_CANCEL = 20003;
    public static final int ORDER_RESULT = 20004;
    public static final int EXIT_CONFIRM = 20005;
    public static final int EXIT_CANCEL = 20006;
    public static final int REAL_NAME_INFO = 20007;
    public static final int REAL_NAME_DONE = 20008;
    public static final int SIGN_PAY_RESULT = 20009;
    public static final int VIBRATE_STATUS = 20010;
    public static final int COMMUNITY_RESULT = 20011;
    public static final int CALLBACK_RESULT = 20012;
    public static final int MISS_ORDER_INFO = 20013;
    public static final int MESSAGE_COUNT = 20014;
    public static final int SECRETARY_ENABLE = 20015;
    public static final int CLIENT_CHECK = 20016;

    private ClientCommands() {
    }

    /** A Callback whose work is one call on UnionSdkManager. */
    private abstract static class ManagerCallback extends Callback {
        ManagerCallback(int key) {
            super(key);
        }

        @Override
        public void doExec(Context context, boolean isExecOk) {
            // A callback whose parameters failed to parse does nothing, so the manager never sees
            // half-read input.
            if (isExecOk) {
                run(UnionSdkManager.getInstance());
            }
        }

        abstract void run(UnionSdkManager manager);

        int intParam(String key, int defaultValue) {
            try {
                // Integer.parseInt(null) also throws NumberFormatException, so a missing key
                // yields the default just as "abc" does; "42" gives 42.
                return Integer.parseInt(getParam(key));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        boolean boolParam(String key) {
            // parseBoolean ignores case: "TRUE" is true, while null, "1" or "yes" are false.
            return Boolean.parseBoolean(getParam(key));
        }
    }

    private interface Body {
        void run(ManagerCallback command, UnionSdkManager manager);
    }

    private static void add(CommandClient client, int key, Body body) {
        // A new callback is made per incoming command, so parameters from one command never carry
        // into the next; the same key serves for registration and as the callback's key.
        client.register(key, () -> new ManagerCallback(key) {
            @Override
            void run(UnionSdkManager manager) {
                // Passes this callback so the body reads its parameters through intParam,
                // boolParam and getParam.
                body.run(this, manager);
            }
        });
    }

    private static Context context(Callback c) {
        // The context comes from the UnionSdkManager singleton whatever callback is passed.
        return com.vivo.unionsdk.task.UnionSdkManager.getContext(UnionSdkManager.getInstance());
    }

    static void registerAll(CommandClient client) {
        add(client, LOGIN, (c, m) -> {
            PluginInfo info = PluginInfo.fromMap(c.getParams());
            // Parameters that PluginInfo.fromMap cannot turn into an info end the login with no
            // call on the manager.
            if (info == null) {
                return;
            }
            String packageName = c.getParam("packageName");
            // Without a package name the login still reaches the manager, but nothing is
            // registered and no app type is set.
            if (!TextUtils.isEmpty(packageName)) {
                PluginRegistry.getInstance().registerItem(packageName, info, null);
                // appType becomes 1 when missing or not a number.
                CommandServer.getInstance(context(c)).setAppType(packageName, c.intParam("appType", 1));
            }
            m.onAccountLogin(info, c.boolParam("silent"), c.getParam("source"));
        });
        // The status goes to handleCheckResult, 0 when absent or malformed.
        add(client, LOGOUT, (c, m) -> m.handleCheckResult(c.intParam("status", 0)));
        add(client, LOGIN_CANCEL, (c, m) -> m.onLogout(c.getParam("uid")));
        // Builds the order result from four parameters, with resultCode -1 when unreadable; status
        // and payBySdk are passed beside it.
        add(client, ORDER_RESULT, (c, m) -> m.handleOrderResult(new OrderResultInfo.Builder()
                .transNo(c.getParam("transNo")).cpOrderNumber(c.getParam("cpOrderNumber"))
                .productPrice(c.getParam("productPrice")).resultCode(c.intParam("resultCode", -1)).build(),
                c.getParam("status"), c.boolParam("payBySdk")));
        add(client, EXIT_CONFIRM, (c, m) -> m.handleExitConfirm(c.getParam("uid")));
        add(client, EXIT_CANCEL, (c, m) -> m.handleExitCancelled(c.getParam("token")));
        // A missing or malformed age becomes -1.
        add(client, REAL_NAME_INFO, (c, m) -> m.onRealNameInfoResult(c.boolParam("isRealName"), c.intParam("age", -1)));
        add(client, REAL_NAME_DONE, (c, m) -> m.onRealNameCheckDone(c.getParam("packageName"), c.getParam("subject")));
        add(client, SIGN_PAY_RESULT, (c, m) -> m.onSignPayCallback(c.getParam("code"), c.getParam("signNo"),
                c.getParam("cpAgreementNo")));
        // A missing or malformed status becomes 3.
        add(client, VIBRATE_STATUS, (c, m) -> m.onVibrateStatus(c.intParam("status", 3)));
        add(client, COMMUNITY_RESULT, (c, m) -> m.onCommunityResult(c.boolParam("succeeded"), c.getParam("reason"),
                c.getParam("jumpUrl")));
        add(client, CALLBACK_RESULT, (c, m) -> m.dispatchCallbackResult(c.getParam("callType"), c.getParam("packageName"),
                c.getParam("result")));
        // The orders parameter is passed on as unparsed text.
        add(client, MISS_ORDER_INFO, (c, m) -> m.dispatchOrderInfo(c.getParam("orders")));
        add(client, MESSAGE_COUNT, (c, m) -> m.notifyMessageCount(c.intParam("count", 0)));
        add(client, SECRETARY_ENABLE, (c, m) -> m.notifySecretaryEnable(c.boolParam("enabled"), c.intParam("reason", 0)));
        // Missing flags read as false and a missing or malformed opCode as 0.
        add(client, CLIENT_CHECK, (c, m) -> m.forwardSecretaryCheck(c.boolParam("needJump"), c.boolParam("isError"),
                c.intParam("opCode", 0)));
    }
}
