/*
 * Singleton that ties a game process to a remote SDK service: init2 saves the application context,
 * app type and package, creates a main-thread Handler, the float view manager, the pay processor
 * and the session, registers a package receiver and lifecycle callbacks, and then starts the
 * session. Most public entry points post a task object to the main handler. A request made while
 * the session is not ready can be saved in the pending fields under a pendingAction code, and
 * launchSdk replays it once the session reports mode 0. Results come back through methods that
 * look up callbacks in the pending maps by order number, package or assist info, call them once
 * and drop them. Lifecycle events keep activityStack current, and that list decides when show and
 * hide assist-view commands go out through CommandClient. init2 has to run first, because context,
 * mainHandler, session and payProcessor stay null until it does.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.sdkplugin.cache.PluginRegistry;
import com.vivo.sdkplugin.cache.StringMasker;
import com.vivo.sdkplugin.order.OrderManager;
import com.vivo.sdkplugin.pay.PayCallback;
import com.vivo.sdkplugin.pay.ResultListener;
import com.vivo.unionsdk.AssistConfig;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.FloatViewManager;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.channel.ChannelInfoCache;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.connect.BaseConnector;
import com.vivo.unionsdk.connect.RemoteServiceClient;
import com.vivo.unionsdk.connect.SdkSession;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.payment.PayManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceUtil;
import com.vivo.unionsdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class UnionSdkManager {

    /**
     * Counter behind nextSequence. It is static, so every caller in the process shares it.
     */
    private static int sequence;
    /**
     * Written only through the static setLoggedIn accessor. onRemoteDisconnected reads it to
     * decide whether a lost remote connection is worth retrying.
     */
    private boolean loggedIn = false;
    private static UnionSdkManager instance;
    private Context context;
    /**
     * Starts true and is read as a gate by launchSdk, before it shows the assist view, and by
     * showAssistView.
     */
    private boolean initDone = true;
    private String appId;
    private int appType;
    private boolean isDebug;
    private Activity pendingActivity; //做暂存用
    /**
     * These four hold the arguments of a startPendingPay call made before the session was ready.
     * launchSdk passes them back, in the same order, when pendingAction is 4.
     */
    private String pendingPayOrderNo;
    private String pendingPayParam2;
    private String pendingPayParam3;
    private String pendingPayParam4;
    private Activity currentActivity = null;
    private FillRealNameCallback realNameCallback;
    private VivoExitCallback exitCallback;
    private VivoPayInfo pendingPayInfo;
    private VivoPayCallback pendingPayCallback;
    private SignPayInfo pendingSignPayInfo;
    private SignPayResultCallback pendingSignPayCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private VivoCommunityCallback communityCallback;
    private VivoRechargeInfo pendingRechargeInfo;
    /**
     * Pay type saved with pendingAction 2, so the deferred startPayWithType call gets the type the
     * caller asked for.
     */
    private int pendingPayFlag;
    private VibrateStatusCallback vibrateCallback;
    private MissOrderEventHandler missOrderHandler;
    /**
     * Copied from the config in init2 and returned unchanged by isSelfCheck.
     */
    private boolean selfCheck = true;
    /**
     * Only one dialog is tracked at a time. Each showProgressDialog call replaces this reference,
     * and dismissProgressDialog closes whichever dialog it points to.
     */
    private ProgressDialog progressDialog;
    private SdkSession session;
    private PayCallback payListener;
    private ResultListener payStatusListener;
    private SecretaryHandler secretaryHandler;
    private OrderManager missOrderMonitor;
    /**
     * Activities that have been resumed but not yet stopped, with no duplicates. While the list is
     * non-empty the game counts as in the foreground: showAssistView sends its command only then,
     * and hideAssistViewIfEmpty hides the view only once the list is empty.
     */
    private ArrayList activityStack = new ArrayList<>();
    private FloatViewManager floatViewManager;
    private String packageName;
    /**
     * Lazily loaded x,y pair, index 0 for x and index 1 for y, taken from AssistConfig or from
     * setAssistViewPosition.
     */
    private int[] assistViewPosition;
    private Handler mainHandler;
    private PayProcessor payProcessor;
    private HashSet callbackSet = new HashSet<>();
    /**
     * Built once in launchSdk and registered with the runtime there. Registering the same thread
     * twice makes Runtime throw IllegalArgumentException, which launchSdk catches and logs.
     */
    private Thread shutdownHook = null;
    /**
     * Counts assist-view retries after the remote service drops. onRemoteDisconnected stops at 5,
     * and nothing in this class resets the count.
     */
    private int retryCount;
    /**
     * Pay callbacks waiting for a result. The key is the CP order number or the transaction
     * number, and the result handlers below choose which one to use with their boolean flag.
     */
    private HashMap pendingPayCallbacks = new HashMap<>();
    /**
     * Sign-pay callbacks keyed by the assist info string. onSignPayCallback removes an entry when
     * it looks it up, so each callback fires at most once.
     */
    private HashMap pendingSignPayCallbacks = new HashMap<>();
    /**
     * One VivoCallback per package. dispatchCallbackResult removes the entry after the call,
     * whether or not it was present.
     */
    private Map callbackMap = new HashMap<>();
    /**
     * Maps a package key to a HashSet of account callbacks. It stays null until a task sets it
     * through setAccountCallbacks, and until then dispatchAccountEvent notifies no one.
     */
    private HashMap accountCallbacks;
    /**
     * Code of the deferred request that launchSdk should replay: 0 account center, 1 pay, 2 pay
     * with type, 3 recharge, 4 pending pay, 5 sign pay, 6 miss-order registration. -1 means
     * nothing is pending.
     */
    private int pendingAction = -1;
    /**
     * Set by registerSecretary. While it is false, notifyMessageCount drops counts.
     */
    private boolean secretaryRegistered = false;
    /**
     * Set by registerMissOrderHandler and cleared when the wallet version check fails.
     * sendMissOrder and reportMissOrders do nothing useful while it is false.
     */
    private boolean missOrderRegistered = false;

    /**
     * Registered in init2 through registerPackageReceiver on the application context.
     */
    private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);

    /**
     * Shared reconnect task that the task classes fetch with getReconnectRunnable so they can post
     * or remove the same instance.
     */
    private Runnable reconnectRunnable = new ReconnectTask(this);

    /**
     * Private, so the only instance comes from getInstance.
     */
    private UnionSdkManager() {
    }

    /**
     * The static accessors from here on take the manager as an argument and give the package's
     * task classes access to its private fields and methods. Each setter returns the value it
     * stored, as an assignment expression would.
     */
    public static Handler getMainHandler(UnionSdkManager manager) {
        return manager.mainHandler;
    }

    public static VivoExitCallback getExitCallback(UnionSdkManager manager) {
        return manager.exitCallback;
    }

    public static void dismissProgressDialog(UnionSdkManager manager, Activity activity) {
        manager.dismissProgressDialog(activity);
    }

    public static int setPendingAction(UnionSdkManager manager, int action) {
        manager.pendingAction = action;
        return action;
    }

    public static void showProgressDialog(UnionSdkManager manager, Activity activity) {
        manager.showProgressDialog(activity);
    }

    public static void logPayInfo(UnionSdkManager manager, VivoPayInfo info) {
        manager.logPayInfo(info);
    }

    public static boolean isDebug(UnionSdkManager manager) {
        return manager.isDebug;
    }

    /**
     * Lets a task choose whether a not-ready session shows the toast (autolog true) or only logs.
     */
    public static boolean checkSdkReady(UnionSdkManager manager, boolean autolog) {
        return manager.checkSdkReady(autolog);
    }

    public static Activity getCurrentActivity(UnionSdkManager manager) {
        return manager.currentActivity;
    }

    public static FloatViewManager getFloatViewManager(UnionSdkManager manager) {
        return manager.floatViewManager;
    }

    public static int setPendingPayFlag(UnionSdkManager manager, int flag) {
        manager.pendingPayFlag = flag;
        return flag;
    }

    public static Activity setCurrentActivity(UnionSdkManager manager, Activity activity) {
        manager.currentActivity = activity;
        return activity;
    }

    public static Context getContext(UnionSdkManager manager) {
        return manager.context;
    }

    public static VivoPayInfo setPendingPayInfo(UnionSdkManager manager, VivoPayInfo info) {
        manager.pendingPayInfo = info;
        return info;
    }

    public static SdkSession getSession(UnionSdkManager manager) {
        return manager.session;
    }

    public static void onActivityResumed(UnionSdkManager manager, Activity activity) {
        manager.onActivityResumed(activity);
    }

    /**
     * Same check with the toast turned on.
     */
    public static boolean checkSdkReady(UnionSdkManager manager) {
        return manager.checkSdkReady();
    }

    public static int getAppType(UnionSdkManager manager) {
        return manager.appType;
    }

    public static PayProcessor getPayProcessor(UnionSdkManager manager) {
        return manager.payProcessor;
    }

    public static HashMap getAccountCallbacks(UnionSdkManager manager) {
        return manager.accountCallbacks;
    }

    public static VivoCommunityCallback getCommunityCallback(UnionSdkManager manager) {
        return manager.communityCallback;
    }

    public static void reportStatusEvent(UnionSdkManager manager) {
        manager.reportStatusEvent();
    }

    public static HashMap getPendingPayCallbacks(UnionSdkManager manager) {
        return manager.pendingPayCallbacks;
    }

    public static HashMap getPendingSignPayCallbacks(UnionSdkManager manager) {
        return manager.pendingSignPayCallbacks;
    }

    public static String getPackageName(UnionSdkManager manager) {
        return manager.packageName;
    }

    public static Runnable getReconnectRunnable(UnionSdkManager manager) {
        return manager.reconnectRunnable;
    }

    public static HashSet getCallbackSet(UnionSdkManager manager) {
        return manager.callbackSet;
    }

    public static VivoRealNameInfoCallback getRealNameInfoCallback(UnionSdkManager manager) {
        return manager.realNameInfoCallback;
    }

    public static Map getCallbackMap(UnionSdkManager manager) {
        return manager.callbackMap;
    }

    public static Activity setPendingActivity(UnionSdkManager manager, Activity activity) {
        manager.pendingActivity = activity;
        return activity;
    }

    public static OrderManager getMissOrderMonitor(UnionSdkManager manager) {
        return manager.missOrderMonitor;
    }

    public static FillRealNameCallback setRealNameCallback(UnionSdkManager manager, FillRealNameCallback callback) {
        manager.realNameCallback = callback;
        return callback;
    }

    public static SignPayInfo setPendingSignPayInfo(UnionSdkManager manager, SignPayInfo info) {
        manager.pendingSignPayInfo = info;
        return info;
    }

    public static SignPayResultCallback setPendingSignPayCallback(UnionSdkManager manager, SignPayResultCallback callback) {
        manager.pendingSignPayCallback = callback;
        return callback;
    }

    public static VibrateStatusCallback setVibrateCallback(UnionSdkManager manager, VibrateStatusCallback callback) {
        manager.vibrateCallback = callback;
        return callback;
    }

    public static VivoCommunityCallback setCommunityCallback(UnionSdkManager manager, VivoCommunityCallback callback) {
        manager.communityCallback = callback;
        return callback;
    }

    public static VivoExitCallback setExitCallback(UnionSdkManager manager, VivoExitCallback callback) {
        manager.exitCallback = callback;
        return callback;
    }

    public static VivoPayCallback setPendingPayCallback(UnionSdkManager manager, VivoPayCallback callback) {
        manager.pendingPayCallback = callback;
        return callback;
    }

    public static VivoRealNameInfoCallback setRealNameInfoCallback(UnionSdkManager manager, VivoRealNameInfoCallback callback) {
        manager.realNameInfoCallback = callback;
        return callback;
    }

    public static VivoRechargeInfo setPendingRechargeInfo(UnionSdkManager manager, VivoRechargeInfo info) {
        manager.pendingRechargeInfo = info;
        return info;
    }

    public static HashMap setAccountCallbacks(UnionSdkManager manager, HashMap callbacks) {
        manager.accountCallbacks = callbacks;
        return callbacks;
    }

    public static Map buildPayParams(UnionSdkManager manager, VivoPayInfo info) {
        return manager.buildPayParams(info);
    }

    public static void notifyRealNameStatus(UnionSdkManager manager, int status) {
        manager.notifyRealNameStatus(status);
    }

    public static void onActivityStopped(UnionSdkManager manager, Activity activity, long delays, String callType) {
        manager.onActivityStopped(activity, delays, callType);
    }

    public static void hideAssistView(UnionSdkManager manager, String packageName, long delays, String action) {
        manager.hideAssistView(packageName, delays, action);
    }

    public static boolean setLoggedIn(UnionSdkManager manager, boolean loggedIn) {
        manager.loggedIn = loggedIn;
        return loggedIn;
    }

    /**
     * Returns true only when the session state is 0. States 0 and 2 pass quietly. Any other state
     * logs a warning with a stack trace and, if autolog is set, shows a toast. States outside 0, 1
     * and 2 also post a StartSessionTask. For example, state 1 warns and returns false, state 3
     * warns, posts the restart and returns false, and state 2 returns false with no message.
     */
    private boolean checkSdkReady(boolean autolog) {
        if (context == null) {
            // Called before init2 has set the context, so the check refuses to run instead of
            // failing later.
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 17));
        }
        int connectorStatus = session.getState();
        if (!(connectorStatus == 2 || connectorStatus == 0)) {
            if (autolog) {
                Toast.makeText(context, ResourceUtils.getString(StringDecoder2.decode(new byte[]{}, 27)), Toast.LENGTH_SHORT).show();
            }
            Logger.w(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 250) + connectorStatus, new Throwable());
        }
        // The package check comes after the warning and before the restart, so a mismatched
        // context throws even when the state alone would have passed.
        if (!isCurrentPackage(context)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 94));
        }
        if (connectorStatus != 0 && connectorStatus != 2 && connectorStatus != 1) {
            postToMainHandler(new StartSessionTask(this, connectorStatus));
        }
        if (connectorStatus == 0) {
            return true;
        }
        return false;
    }

    /** Token of the account logged in for this game, for the client's upgrade page. */
    public String getAuthToken() {
        // Returns null before init2 has set the package or when the registry has no record for
        // this game.
        PluginInfo info = packageName == null ? null : PluginRegistry.getInstance().getItemByKey(packageName);
        return info == null ? null : info.getAuthToken();
    }

    /** A fingerprint of this device and game for the web pages: the signature of device id and package. */
    public String getFingerCode() {
        if (context == null) {
            return null;
        }
        // Concatenates the device id and the package name and returns the textual form of
        // Wave.waveStringNet's result. It returns null before init2.
        return String.valueOf(Wave.waveStringNet(DeviceUtil.getDeviceId(context) + context.getPackageName()));
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    private boolean checkSdkReady() {
        return checkSdkReady(true);
    }

    public String getAccountUid() {
        // Returns null until init2 has created the session.
        return session == null ? null : session.getDir();
    }

    private int getAppType2() {
        return appType;
    }

    private String getPackageName() {
        return packageName;
    }

    /**
     * Fills the account fields of the pay info before turning it into request parameters, and
     * changes the caller's object. App type 1 copies uid, ext uid and token from the registry
     * record for this package and uses the ext uid as the open id. App type 2 copies the info's
     * own ext uid into uid. Other types only log an error.
     */
    private Map buildPayParams(VivoPayInfo vOrderWebInfo) {
        String openId = null;
        if (appType == 1) {
            PluginInfo info = PluginRegistry.getInstance().getItemByKey(packageName);
            if (info != null) {
                openId = info.getExtUid();
                vOrderWebInfo.setUid(info.getDisplayName());
                vOrderWebInfo.setExtUid(info.getExtUid());
                vOrderWebInfo.setToken(info.getToken());
            }
        } else if (appType == 2) {
            vOrderWebInfo.setUid(vOrderWebInfo.getExtUid());
        } else {
            Logger.e(StringDecoder2.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 140));
        }

        // toMapParams runs after the setters above, so the map holds the updated fields. The open
        // id entry is null unless type 1 found a registry record.
        Map params = vOrderWebInfo.toMapParams();
        params.put(StringDecoder2.decode(new byte[]{}, 200), openId);
        return params;
    }

    private void logPayInfo(VivoPayInfo info) {
        Logger.i(StringDecoder2.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 24) + info);
    }

    public static synchronized UnionSdkManager getInstance() {
        if (instance == null) {
            instance = new UnionSdkManager();
        }
        return instance;
    }

    public static int nextSequence() {
        // Post-increment: the first call returns 0 and the next returns 1.
        return sequence++;
    }

    /**
     * Does nothing if either argument is null, so callers can pass the result of a map lookup
     * directly. When a callback exists, the callback runs first and the result code and
     * transaction number are reported afterwards.
     */
    public void notifyPayResult(int resultCode, OrderResultInfo resultInfo, VivoPayCallback callback) {
        if (resultInfo == null || callback == null) {
            return;
        }
        callback.onVivoPayResult(resultCode, resultInfo);
        ReportHelper.reportEvent(context, StringDecoder2.decode(new byte[]{}, 61),
            new String[]{null, String.valueOf(resultCode), resultInfo.getTransNo()});
    }

    public void forwardSecretaryEvent(int count, boolean wordsChanged, String salt) {
        // Needs payProcessor, so it only works after init2.
        payProcessor.jumpToClient(count, wordsChanged, salt);
    }

    /**
     * False when init2 has not stored a package yet, because the stored name is then empty or
     * null. Otherwise it compares the stored name with the context's package.
     */
    private static boolean isCurrentPackage(Context context) {
        String packageName = getInstance().getPackageName();
        return !TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName());
    }

    /**
     * Fans one account event out to every registered callback in every package set. Type 0 means
     * login, type 2 means logout and passes status through, and any other type reports a cancelled
     * login. Callers with type 0 pass a non-null record.
     */
    private void dispatchAccountEvent(int type, PluginInfo pluginInfo, int status) {
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Stores true only for a login that carries a record. commit writes synchronously, so
            // the flag is persisted before any callback runs.
            preferences.edit().putBoolean(StringDecoder2.decode(new byte[]{}, 116), type == 0 && pluginInfo != null).commit();
        }
        if (accountCallbacks != null) {
            Set<Map.Entry> entries = accountCallbacks.entrySet();
            for (Map.Entry entry : entries) {
                HashSet value = (HashSet) entry.getValue();
                if (value == null) {
                    continue;
                }
                if (entry.getKey() != null && entry.getKey() instanceof String) {
                    String packageName = (String) entry.getKey();
                    Logger.i(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 67) + packageName);
                }
                for (VivoAccountCallback callback : (HashSet<VivoAccountCallback>) value) {
                    if (callback == null) {
                        continue;
                    }
                    Logger.i(StringDecoder2.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 49) + callback.toString());
                    if (type == 0) {
                        // When the auth token is empty, the record's secret is used as the token.
                        String token = pluginInfo.getAuthToken();
                        if (TextUtils.isEmpty(token)) {
                            Logger.d(StringDecoder.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[]{}, 239));
                            token = pluginInfo.getSecret();
                        }
                        callback.onVivoAccountLogin(StringMasker.mask(pluginInfo.getOpenId()),
                            pluginInfo.getExtUid(), token);
                        // PayManager gets the record each time a callback is notified, so repeated
                        // calls leave the same user info.
                        PayManager.getInstance().setUserInfo(pluginInfo);
                    } else if (type == 2) {
                        callback.onVivoAccountLogout(status);
                    } else {
                        callback.onVivoAccountLoginCancel();
                    }
                }
            }
        }
    }

    public BaseConnector getAccountInfo() {
        // Returns the session's current connector, or null before init2.
        return session == null ? null : session.getStrategy();
    }

    public void notifyMessageCount(int count) {
        // A count is dropped until registerSecretary has run, because secretaryHandler may not be
        // ready for it before then.
        if (!secretaryRegistered) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 88));
            return;
        }
        secretaryHandler.onMessageCountChanged(count);
    }

    public void onUnreadCountChanged(int count) {
        // Hands the count to a task on the main thread instead of notifying from the calling
        // thread.
        postToMainHandler(new CoolLightTask(this, count));
    }

    /**
     * An exit confirmation is acted on only while an exit callback is pending. The logout request
     * with key 20000 goes out before the game hears onExitConfirm, and the callback is then
     * cleared so a repeated confirmation does nothing. Paying flags are reset either way.
     */
    public void handleExitConfirm(String uid) {
        Logger.i(StringDecoder2.decode(new byte[]{}, 200), StringDecoder2.decode(new byte[]{}, 61) + uid);
        if (exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }
        if (payProcessor != null) {
            payProcessor.resetPayingFlags();
        }
    }

    /**
     * Results 0 and 1 become a logout event carrying that status, and every other value only
     * resets the paying flags. In both cases the assist view is hidden with no delay, which needs
     * a non-null context.
     */
    public void handleCheckResult(int checkResult) {
        Logger.d(StringDecoder.decode(new byte[]{}, 44), StringDecoder2.decode(new byte[]{}, 67) + checkResult);
        if (checkResult == 0 || checkResult == 1) {
            dispatchAccountEvent(2, null, checkResult);
        } else {
            if (payProcessor != null) {
                payProcessor.resetPayingFlags();
            }
        }
        hideAssistView(context.getPackageName(), 0L, StringDecoder2.decode(new byte[]{}, 21));
    }

    public void showLoginHint() {
        showAssistView(StringDecoder2.decode(new byte[]{}, 77));
    }

    public void onLogout(String userId) {
        Logger.d(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 167));
        // Type 1 falls into the else branch of dispatchAccountEvent, so each account callback
        // receives a login-cancel call.
        dispatchAccountEvent(1, null, -1);
        ReportHelper.reportEvent(context, StringDecoder2.decode(new byte[]{}, 57), new String[]{});
    }

    public void notifySecretaryEnable(boolean status, int reason) {
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(status, reason);
        }
    }

    public void onVibrateStatus(int status) {
        // One-shot: the callback is cleared after the first status, so a second status gets no
        // listener until queryVibrateStatus sets a new one.
        if (this.vibrateCallback != null) {
            vibrateCallback.onReceivedVibrateStatus(status);
            vibrateCallback = null;
        }
    }

    public void dispatchCallbackResult(String packageName, String callType, String result) {
        VivoCallback vivoCallback = (VivoCallback) callbackMap.get(packageName);
        if (vivoCallback != null) {
            vivoCallback.onCallbackResult(packageName, callType, result);
        }
        callbackMap.remove(packageName);
    }

    /**
     * Acts only while a fill-real-name callback is pending. Boolean.parseBoolean ignores case, so
     * "TRUE" gives status 1, and null, "no" or anything else gives 2.
     */
    public void onRealNameCheckDone(String packageName, String subject) {
        Logger.i(StringDecoder2.decode(new byte[]{}, 19),
            StringDecoder2.decode(new byte[]{}, 168) + packageName + StringDecoder2.decode(new byte[]{}, 235) + subject);
        if (this.realNameCallback != null) {
            int realNameStatus = (subject != null && Boolean.parseBoolean(subject)) ? 1 : 2;
            notifyRealNameStatus(realNameStatus);
        }
    }

    public void loadSecretaryInfo() {
        postToMainHandler(new CancelVibrateTask(this));
    }

    /**
     * Before init2 the handler is null, and the runnable is dropped silently without running.
     */
    private void postToMainHandler(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    public void notifyPayStatus(int status) {
        if (payStatusListener != null) {
            payStatusListener.onResult(status);
        }
    }

    /**
     * App types other than 0 and 2 forward the logout to the remote side. The command is sent only
     * when the client's version code is at least 1500 or a registry record exists for this
     * package. For example, version 1400 with no record returns without sending anything. Types 0
     * and 2 send nothing and only reset the paying flags.
     */
    public void requestLogout(int key) {
        if (appType != 0 && appType != 2) {
            if (context == null) {
                return;
            }
            boolean hasPlugin = PluginRegistry.getInstance().getItemByKey(context.getPackageName()) != null;
            Logger.d(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 122) + key
                + StringDecoder.decode(new byte[]{}, 196) + hasPlugin);
            int versionCode = DeviceUtil.getVersionCode(context, StringDecoder2.decode(new byte[]{}, 158));
            if (1500 > versionCode && !hasPlugin) {
                return;
            }
            ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
            command.setCommandParams(key);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            return;
        }
        if (payProcessor != null) {
            payProcessor.resetPayingFlags();
        }
    }

    public void showSecretary() {
        postToMainHandler(new ShowSecretaryTask(this));
    }

    public void handleExitCancelled(String token) {
        Logger.i(StringDecoder2.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 28) + token);
        if (exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    public void queryVibrateStatus(VibrateStatusCallback callback) {
        postToMainHandler(new VibrateTask(this, callback));
    }

    public void forwardSecretaryCheck(boolean status, boolean order, int flags) {
        payProcessor.dispatchResult(status, order, flags);
    }

    /**
     * Does nothing until the miss-order handler is registered. Being registered with no monitor is
     * treated as a broken state and throws. Otherwise the order query is posted to the main thread
     * and an event is reported.
     */
    public void sendMissOrder(String orderNo) {
        if (!missOrderRegistered) {
            Logger.e(StringDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 128));
            return;
        }
        if (missOrderMonitor == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 146));
        }
        postToMainHandler(new QueryOrdersTask(this));
        ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 239),
            new String[]{StringDecoder.decode(new byte[]{}, 12)});
    }

    public void clearPayStatusListener() {
        this.payStatusListener = null;
    }

    public void clearPayListener() {
        this.payListener = null;
    }

    /**
     * Runs when the session reports its mode, and only mode 0 does the full start-up. While
     * reporting is disabled, the mode is stored as the report level and nothing else happens. The
     * steps then go in order: initialise the registry and command client, point the client at the
     * current connector, send launch and reconnect commands, restore any saved login, flush
     * pending pays, start reporting, attach the float view, install the shutdown hook, show the
     * assist view and replay the deferred request.
     */
    public void launchSdk(int appMode) {
        Logger.d(StringDecoder2.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 17) + appMode
            + StringDecoder2.decode(new byte[]{}, 1) + session.getStrategy() + StringDecoder.decode(new byte[]{}, 55)
            + getAppTypeFor(context, context.getPackageName()) + StringDecoder.decode(new byte[]{}, 196) + "4741"
            + StringDecoder.decode(new byte[]{}, 224) + StringDecoder2.decode(new byte[]{}, 125)
            + StringDecoder.decode(new byte[]{}, 124) + context.getPackageName());
        if (!ReportManager.getInstance().isEnabled()) {
            ReportManager.getInstance().setLevel(appMode);
            return;
        }
        if (appMode != 0) {
            return;
        }
        if (context == null) {
            return;
        }
        PluginRegistry.getInstance().init(context);
        CommandClient.getInstance().init(context);
        CommandClient.getInstance().onInvokerChanged(session.getStrategy());
        ClientLaunchCommand command = new ClientLaunchCommand();
        command.setParams(ChannelInfoCache.getInstance().getChannel(), DeviceUtil.getDeviceInfo(context));
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
        PluginInfo info = PluginRegistry.getInstance().getItemByKey(context.getPackageName());
        if (info != null) {
            Logger.i(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 15) + info.getExtUid());
            // The saved login record for this package is sent back to the service. When the record
            // has a custom name, its parent record, looked up by parent key, is sent with it.
            RestoreLoginStateCommand dishCall = new RestoreLoginStateCommand();
            dishCall.setCommandPrams(info);
            if (info.hasCustomName()) {
                PluginInfo parentInfo = PluginRegistry.getInstance().getItemByName(info.getParentKey());
                if (parentInfo != null) {
                    Logger.i(StringDecoder.decode(new byte[]{}, 23), StringDecoder2.decode(new byte[]{}, 61) + parentInfo.getExtUid());
                    dishCall.addParentParam(parentInfo);
                }
            }
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), dishCall);
        }
        // Pending pays are released only after the connection commands above have been queued.
        payProcessor.logAndDispatchPending();
        ReportHelper.init(context);

        if (appType == 0 || appType == 1) {
            floatViewManager.attach();
        }
        if (shutdownHook == null) {
            // The hook's only job is HideAssistViewTask, so the assist view is taken down when the
            // process shuts down.
            shutdownHook = new Thread(new HideAssistViewTask(this));
        }
        try {
            Runtime.getRuntime().addShutdownHook(shutdownHook);
        } catch (Exception e) {
            Logger.e(StringDecoder.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 44), e);
        }
        if (1500 <= DeviceUtil.getVersionCode(context, StringDecoder2.decode(new byte[]{}, 184)) && initDone) {
            showAssistView(StringDecoder.decode(new byte[]{}, 28));
        }
        // Resume the action that was requested before the SDK was ready
        if (pendingAction == 0) {
            // In every replay branch the progress dialog shown at deferral time is closed first.
            // Branches 1 and 5 also clear their saved arguments after starting, and the other
            // branches leave them in place.
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null) {
                openAccountCenter(pendingActivity);
            }
        } else if (pendingAction == 1) {
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                startPay(pendingActivity, pendingPayInfo, pendingPayCallback);
                pendingActivity = null;
                pendingPayInfo = null;
                pendingPayCallback = null;
            }
        } else if (pendingAction == 2) {
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                startPayWithType(pendingActivity, pendingPayInfo, pendingPayCallback, pendingPayFlag);
            }
        } else if (pendingAction == 3) {
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingRechargeInfo != null && pendingPayCallback != null) {
                startRecharge(pendingActivity, pendingRechargeInfo, pendingPayCallback);
            }
        } else if (pendingAction == 4) {
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingPayOrderNo != null) {
                startPendingPay(pendingActivity, pendingPayOrderNo, pendingPayParam2, pendingPayParam3, pendingPayParam4);
            }
        } else if (pendingAction == 5) {
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingSignPayInfo != null && pendingSignPayCallback != null) {
                startSignPay(pendingActivity, pendingSignPayInfo, pendingSignPayCallback);
                pendingActivity = null;
                pendingSignPayInfo = null;
                pendingSignPayCallback = null;
            }
        } else if (pendingAction == 6) {
            // Uses the handler saved by the deferred registerMissOrderHandler call.
            registerMissOrderHandler();
        }
    }

    /**
     * Runs only once per context, because a second call returns as soon as the context is set. The
     * session is created and started last, so the handler, float view, pay processor and lifecycle
     * tracking exist before any session event arrives.
     */
    public void init2(Context ctx, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        if (this.context != null) {
            Logger.w(StringDecoder.decode(new byte[]{}, 20), StringDecoder2.decode(new byte[]{}, 90));
            return;
        }
        // The application context is kept rather than the caller's, and is then cast to
        // Application for lifecycle registration.
        context = ctx.getApplicationContext();
        if (isDebug) {
            Toast.makeText(context, ResourceUtils.getString(StringDecoder.decode(new byte[]{}, 24)), Toast.LENGTH_LONG).show();
        }
        SdkStarter.getInstance().init(ctx, appId, configInfo);
        selfCheck = configInfo.isSelfCheck();
        appType = configInfo.getAppType();
        this.isDebug = isDebug;
        this.appId = appId;
        packageName = context.getPackageName();
        Logger.d(StringDecoder2.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 45) + packageName);
        mainHandler = new Handler(context.getMainLooper());
        floatViewManager = new FloatViewManager(context, appType);

        registerPackageReceiver();
        registerLifecycleCallbacks((Application) context);

        payProcessor = new PayProcessor(context);
        session = new SdkSession(context, appId, appType, isDebug);
        session.start();
    }

    /**
     * Skipped when the activity is missing or finishing. The activity only gates the call, and the
     * shared dialog is dismissed no matter which activity opened it.
     */
    private void dismissProgressDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void handleOrderResult(OrderResultInfo resultInfo, String status, boolean payBySDK) {
        Logger.i(StringDecoder2.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 175) + resultInfo.toString()
            + StringDecoder2.decode(new byte[]{}, 97) + status);
        // payBySDK chooses the key: the CP order number when true, the transaction number when
        // false. This must match the key used when the callback was stored.
        String packageNameOrOrderNo = payBySDK ? resultInfo.getCpOrderNumber() : resultInfo.getTransNo();
        VivoPayCallback callback = (VivoPayCallback) pendingPayCallbacks.get(packageNameOrOrderNo);
        if (callback != null) {
            // An empty, null or non-numeric status leaves the code at -100. "0" becomes 0.
            int statusCode = -100;
            try {
                if (!TextUtils.isEmpty(status)) {
                    statusCode = Integer.valueOf(status);
                }
            } catch (NumberFormatException e) {
                Logger.d(StringDecoder.decode(new byte[]{}, 43), e.toString());
            }

            notifyPayResult(statusCode, resultInfo, callback);
        }
        // The entry is removed even when no callback was found, so a late duplicate result finds
        // nothing.
        removePendingOrder(packageNameOrOrderNo);
    }

    public void handleOrderFinished(OrderResultInfo resultInfo, boolean wxPaySuccess) {
        Logger.i(StringDecoder2.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 124) + resultInfo.toString());
        String packageNameOrOrderNo = wxPaySuccess ? resultInfo.getCpOrderNumber() : resultInfo.getTransNo();
        VivoPayCallback callback = (VivoPayCallback) pendingPayCallbacks.get(packageNameOrOrderNo);
        // Reports result code 0. A missing callback makes notifyPayResult return without doing
        // anything, and the entry is removed either way.
        notifyPayResult(0, resultInfo, callback);
        removePendingOrder(packageNameOrOrderNo);
    }

    public void handleOrderFinishedFlags(OrderResultInfo resultInfo, boolean firstTimePaySuccess, boolean wxPaySuccess) {
        Logger.i(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 72) + resultInfo.toString()
            + StringDecoder.decode(new byte[]{}, 157) + firstTimePaySuccess);
        String packageNameOrOrderNo = wxPaySuccess ? resultInfo.getCpOrderNumber() : resultInfo.getTransNo();
        VivoPayCallback callback = (VivoPayCallback) pendingPayCallbacks.get(packageNameOrOrderNo);
        // Reports result code -1. firstTimePaySuccess appears only in the log.
        notifyPayResult(-1, resultInfo, callback);
        removePendingOrder(packageNameOrOrderNo);
    }

    /**
     * Every waiting payment fails with -100, and its map key is used as the transaction number
     * because no other order data is available here. The map is then cleared.
     */
    public void onRemoteDisconnected() {
        Logger.d(StringDecoder2.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 154) + loggedIn);
        try {
            // Fail every pending payment, then retry the assist view a limited number of times
            for (Map.Entry entry : (Set<Map.Entry>) pendingPayCallbacks.entrySet()) {
                String transNo = (String) entry.getKey();
                VivoPayCallback callback = (VivoPayCallback) entry.getValue();
                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(transNo).build(), callback);
            }
            pendingPayCallbacks.clear();
            BaseConnector connector = session.getStrategy();
            // Retrying makes sense only for a remote-service connector that is logged in and no
            // longer connected. Each retry shows the assist view once, up to 5 times for the
            // manager's lifetime.
            if (connector instanceof RemoteServiceClient && loggedIn && !((RemoteServiceClient) connector).isConnected()) {
                if (retryCount < 5) {
                    retryCount = retryCount + 1;
                    Logger.i(StringDecoder2.decode(new byte[]{}, 253), StringDecoder2.decode(new byte[]{}, 11));
                    showAssistView(StringDecoder2.decode(new byte[]{}, 22));
                }
            }
        } catch (Exception e) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 84) + e);
        }
    }

    /**
     * Removes the entry keyed by the order value the caller chose, whether that was a CP order
     * number or a transaction number.
     */
    private void removePendingOrder(String packageName) {
        Logger.i(StringDecoder2.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 18) + packageName);
        pendingPayCallbacks.remove(packageName);
    }

    public void requestLogin(Activity activity, VivoAccountCallback callback) {
        postToMainHandler(new AccountTask(this, activity, callback));
    }

    /**
     * Sends the registration command, then builds the monitor from missOrderHandler, which must
     * already be set. The flag goes up last, so sendMissOrder and reportMissOrders never see the
     * flag without a monitor.
     */
    private void registerMissOrderHandler() {
        MissOrderHandlerCommand command = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        missOrderMonitor = new OrderManager(context, missOrderHandler);
        missOrderRegistered = true;
    }

    private void registerSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        secretaryRegistered = true;
    }

    private void reportStatusEvent() {
        ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 61),
            new String[]{StringDecoder.decode(new byte[]{}, 35)});
    }

    /**
     * Callers check that realNameCallback is non-null before calling. The status is reported,
     * passed to the callback, and the callback is cleared so it fires once.
     */
    private void notifyRealNameStatus(int status) {
        ReportHelper.reportEvent(context, StringDecoder2.decode(new byte[]{}, 31), new String[]{String.valueOf(status)});
        realNameCallback.onRealNameStatus(status);
        realNameCallback = null;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void reportLoginStatus() {
        showAssistView(StringDecoder2.decode(new byte[]{}, 121));
    }

    /**
     * A fresh dialog that cannot be cancelled is opened for each call. Three seconds later a
     * ShowToastTask is posted for the same activity. Activities that are missing or finishing are
     * skipped.
     */
    private void showProgressDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(ResourceUtils.getString(StringDecoder2.decode(new byte[]{}, 144)));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        mainHandler.postDelayed(new ShowToastTask(this, activity), 3000L);
    }

    /**
     * A null pay info or a null activity returns without calling the callback. For app type 2 the
     * registry's host package is set to the info's ext uid before the pay task is posted.
     */
    public void startPay(Activity activity, VivoPayInfo vOrderWebInfo, VivoPayCallback callback) {
        if (vOrderWebInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (appType == 2) {
            PluginRegistry.getInstance().setHostPackage(vOrderWebInfo.getExtUid());
        }
        postToMainHandler(new PayRunnable(this, vOrderWebInfo, activity, callback));
    }

    /**
     * Builds the game-center jump parameters. The activity's package name goes in under two
     * different keys, and it is also the package passed to JumpUtils.
     */
    public void jumpToGameCenter(Activity activity) {
        HashMap params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 165));
        params.put(StringDecoder2.decode(new byte[]{}, 190), activity.getPackageName());
        params.put(StringDecoder.decode(new byte[]{}, 61), activity.getPackageName());
        params.put(StringDecoder.decode(new byte[]{}, 126), StringDecoder2.decode(new byte[]{}, 152));
        String key = StringDecoder2.decode(new byte[]{}, 251);
        String value = StringDecoder2.decode(new byte[]{}, 85);
        params.put(key, value);

        String gameCenterHost = StringDecoder2.decode(new byte[]{}, 103);
        String packageName = activity.getPackageName();
        JumpUtils.jumpToGameCenter(activity, gameCenterHost, packageName, params);
    }

    /**
     * A pay goes ahead only when a CP order number is present, and it is flagged as pushed by the
     * SDK. Otherwise the callback gets -1 at once, with a result built from the given info.
     */
    public void payWithCpOrder(Activity activity, VivoPayInfo vOrderWebInfo, VivoPayCallback callback) {
        if (vOrderWebInfo != null && !TextUtils.isEmpty(vOrderWebInfo.getCpOrderNo())) {
            vOrderWebInfo.setPushBySdk(true);
            startPay(activity, vOrderWebInfo, callback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(vOrderWebInfo), callback);
        }
    }

    public void payWithCpOrderAndType(Activity activity, VivoPayInfo vOrderWebInfo, VivoPayCallback callback, int payType) {
        if (vOrderWebInfo != null && !TextUtils.isEmpty(vOrderWebInfo.getCpOrderNo())) {
            vOrderWebInfo.setPushBySdk(true);
            startPayWithType(activity, vOrderWebInfo, callback, payType);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(vOrderWebInfo), callback);
        }
    }

    /**
     * Flags the pay as withhold and then passes through payWithCpOrder. Both the agreement number
     * and the CP order number must be present, and either one missing gives -1.
     */
    public void payWithAgreement(Activity activity, VivoPayInfo vOrderWebInfo, VivoPayCallback callback) {
        if (vOrderWebInfo != null && !TextUtils.isEmpty(vOrderWebInfo.getCpAgreementNo())) {
            vOrderWebInfo.setWithHoldPay(true);
            payWithCpOrder(activity, vOrderWebInfo, callback);
        } else {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(vOrderWebInfo), callback);
        }
    }

    /**
     * Unlike startPay, this path never sets the host package for app type 2.
     */
    public void startPayWithType(Activity activity, VivoPayInfo vOrderWebInfo, VivoPayCallback callback, int payType) {
        if (vOrderWebInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        postToMainHandler(new PayTask(this, vOrderWebInfo, activity, callback, payType));
    }

    public void openCommunity(final VivoCommunityCallback callback) {
        if (context == null) {
            return;
        }
        postToMainHandler(new CommunityTask(this, callback));
    }

    public void notifyPayInfo(VivoPayInfo info) {
        if (payListener != null) {
            payListener.onPayInfo(info);
        }
    }

    public void dispatchOrderInfo(String info) {
        if (missOrderMonitor != null) {
            missOrderMonitor.handleMissOrders(info);
        }
    }

    public void jumpTo(final VivoConstants.JumpType jumpType) {
        if (jumpType == null) {
            Logger.e(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 70));
            return;
        }
        if (context == null) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 111), StringDecoder2.decode(new byte[]{}, 155));
            return;
        }
        // Only FORUM and SECRETARY lead anywhere, and other jump types are ignored.
        switch (jumpType) {
            case FORUM:
                openCommunityOrForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

    /**
     * The route depends on the client's version code and on whether this package has a registry
     * record. With a record and version 1540 or higher, an indirect command goes out. With a
     * record and a version from 600 to 1539, a URI is built from a host template. With no record
     * and version 1500 or higher, a numbered jump is used. Everything else, such as version 500
     * with a record or 1200 without one, opens a client activity and passes the account uid.
     */
    private void openCommunityOrForum() {
        int versionCode = DeviceUtil.getVersionCode(context, StringDecoder2.decode(new byte[]{}, 39));
        boolean hasPlugin = (PluginRegistry.getInstance().getItemByKey(packageName) != null);
        if (hasPlugin && versionCode >= 600) {
            if (versionCode >= 1540) {
                JumpIndirectCommand command = new JumpIndirectCommand();
                command.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, command);
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 206));
                params.put(StringDecoder.decode(new byte[]{}, 122), StringDecoder2.decode(new byte[]{}, 146));

                final String gameCenterHost = StringDecoder2.decode(new byte[]{}, 132);
                // The package name replaces a placeholder token in the host template, so the URI
                // points at this game.
                String URI = gameCenterHost.replace(StringDecoder2.decode(new byte[]{}, 133), packageName);

                JumpUtils.jumpTo(getCurrentActivity(), URI, packageName, params);
            }
        } else if (!hasPlugin && versionCode >= 1500) {
            final HashMap<String, String> params = new HashMap<String, String>();
            final String vivoGameForumJump = String.valueOf(true);
            params.put(StringDecoder.decode(new byte[]{}, 104), vivoGameForumJump);
            JumpUtils.jumpTo(getCurrentActivity(), 2, packageName, params);
        } else {
            final HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder2.decode(new byte[]{}, 76), String.valueOf(26));
            final String openId = getInstance().getAccountUid();
            params.put(StringDecoder.decode(new byte[]{}, 163), openId);

            final String value = String.valueOf(true);
            params.put(StringDecoder2.decode(new byte[]{}, 227), value);

            final Activity currentActivity = getCurrentActivity();
            final String packageName = context.getPackageName();
            JumpUtils.jumpToClientActivity(currentActivity, StringDecoder.decode(new byte[]{}, 181),
                packageName, params);
        }
    }

    /**
     * Does nothing while no activity is visible. The position is loaded from AssistConfig on first
     * use. When no current activity is known, the view is treated as landscape.
     */
    private void showAssistView(String action) {
        if (PluginRegistry.getInstance().getItemByKey(context.getPackageName()) == null && !initDone) {
            Logger.d(StringDecoder2.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 75) + initDone);
            return;
        }
        if (activityStack.size() > 0) {
            if (assistViewPosition == null) {
                assistViewPosition = AssistConfig.getInstance(context).getPosition();
            }
            Activity activity = getCurrentActivity();
            boolean isLandscape = activity != null ? DeviceUtil.isLandscape(activity) : true;

            showAssistViewWithParams(context.getPackageName(), assistViewPosition[0], assistViewPosition[1], isLandscape, action);
        }
    }

    private void showAssistViewWithParams(String packageName, int x, int y, boolean isLandscape, String action) {
        // The false argument keeps a not-ready session from showing a toast. The package check
        // inside can still throw, and an abnormal state still posts a session restart.
        if (!checkSdkReady(false)) {
            return;
        }
        ShowAssitViewCommand command = new ShowAssitViewCommand();
        command.setCommandParams(x, y, isLandscape, action);
        CommandClient.getInstance().sendCommandToServer(packageName, command);
    }

    /**
     * Hides the view only after the last visible activity has stopped, so switching between two
     * activities of the game keeps it up.
     */
    private void hideAssistViewIfEmpty(long delays, String action) {
        if (activityStack.size() <= 0) {
            hideAssistView(context.getPackageName(), delays, action);
        }
    }

    private void hideAssistView(String packageName, long delays, String action) {
        if (!checkSdkReady(false)) {
            return;
        }
        HideAssitViewCommand command = new HideAssitViewCommand();
        command.setCommandParams(delays, action);
        CommandClient.getInstance().sendCommandToServer(packageName, command);
    }

    /**
     * A null callback means nobody can be told, so the call returns at once. A null sign info
     * answers -3 right away. A null activity returns without any answer.
     */
    public void startSignPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (signPayInfo == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        postToMainHandler(new SignPayTask(this, signPayInfo, callback, activity));

    }

    /**
     * When the session is ready, the arguments are packed into a PluginInfo (ext uid, token,
     * custom name, display name, in argument order) and an AccountLoginTask is posted. When it is
     * not ready, a progress dialog opens and the arguments are saved under pendingAction 4 for
     * launchSdk. checkSdkReady() here may show its toast.
     */
    public void startPendingPay(Activity activity, String packageName, String uid, String userToken, String amount) {
        if (context == null) {
            return;
        }
        if (checkSdkReady()) {
            pendingAction = -1;
            PluginInfo info = new PluginInfo();
            info.setExtUid(packageName);
            info.setToken(uid);
            info.setCustomName(userToken);
            info.setDisplayName(amount);
            mainHandler.post(new AccountLoginTask(this, info, packageName, uid, userToken, amount, activity));
        } else {
            pendingAction = 4;
            showProgressDialog(activity);
            pendingPayOrderNo = packageName;
            pendingActivity = activity;
            pendingPayParam2 = uid;
            pendingPayParam3 = userToken;
            pendingPayParam4 = amount;
        }
    }

    /**
     * The wallet version check uses the passed context and runs before any other check. A failure
     * reports an event and leaves registration off. After that, a null manager context or a null
     * handler throws. A ready session registers now, and otherwise registration is deferred as
     * pendingAction 6.
     */
    public void registerMissOrderHandler(Context context, MissOrderEventHandler handler) {
        if (!payProcessor.isWalletVersionSupported(context)) {
            ReportHelper.reportEvent(this.context, StringDecoder2.decode(new byte[]{}, 178), new String[0]);
            missOrderRegistered = false;
            Logger.e(StringDecoder2.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[]{}, 27));
            return;
        }
        if (this.context == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 225));
        }
        if (handler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 81));
        }
        if (checkSdkReady()) {
            pendingAction = -1;
            missOrderHandler = handler;
            registerMissOrderHandler();
        } else {
            pendingAction = 6;
            missOrderHandler = handler;
            Logger.d(StringDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 114));
        }
    }

    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 126));
        }
        // The handler is saved before the readiness check, so it can be told why it is disabled:
        // reason 2 when the pay processor lacks order ability, reason 1 when the session is not
        // ready. No deferred retry is queued.
        secretaryHandler = handler;
        if (checkSdkReady(false)) {
            if (!payProcessor.hasOrderAbility()) {
                secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            registerSecretary();
        } else {
            secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * An empty assist info cannot be matched to a callback, so the result is dropped. A missing or
     * non-numeric status gives -100.
     */
    public void onSignPayCallback(String signStatusCode, String signNo, String assistInfo) {
        Logger.i(StringDecoder2.decode(new byte[]{}, 38), StringDecoder2.decode(new byte[]{}, 85) + signStatusCode
            + StringDecoder2.decode(new byte[]{}, 54) + signNo + StringDecoder.decode(new byte[]{}, 216) + assistInfo);
        if (TextUtils.isEmpty(assistInfo)) {
            return;
        }
        int signCode = -100;
        try {
            if (!TextUtils.isEmpty(signStatusCode)) {
                signCode = Integer.valueOf(signStatusCode);
            }
        } catch (NumberFormatException e) {
            Logger.d(StringDecoder2.decode(new byte[]{}, 168), e.toString());
        }
        SignPayResultCallback callback = (SignPayResultCallback) pendingSignPayCallbacks.remove(assistInfo);
        if (callback != null) {
            callback.onSignPayResult(signCode, signNo);
        }
    }

    /**
     * A non-empty list is handed to a MissOrderTask on the main thread and then reported as one
     * joined string. For ["a","b"] the result is "a", the separator, then "b", with no separator
     * after the last item. The succeeded flag picks the report label. Unregistered and empty cases
     * each only log their own error.
     */
    public void reportMissOrders(List orderList, boolean succeeded) {
        String tag;
        String message;
        if (orderList != null && !orderList.isEmpty()) {
            if (missOrderRegistered) {
                if (missOrderMonitor == null) {
                    throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 23));
                }
                postToMainHandler(new MissOrderTask(this, orderList));
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < orderList.size(); i++) {
                    builder.append((String) orderList.get(i));
                    if (i < orderList.size() - 1) {
                        builder.append(StringDecoder.decode(new byte[]{}, 29));
                    }
                }
                if (!TextUtils.isEmpty(builder.toString())) {
                    ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 102),
                        succeeded ? StringDecoder2.decode(new byte[]{}, 183) : StringDecoder.decode(new byte[]{}, 185),
                        builder.toString());
                }
                return;
            }
            tag = StringDecoder.decode(new byte[]{}, 81);
            message = StringDecoder2.decode(new byte[]{}, 89);
        } else {
            tag = StringDecoder.decode(new byte[]{}, 130);
            message = StringDecoder2.decode(new byte[]{}, 2);
        }
        Logger.e(tag, message);
    }

    public void onCommunityResult(boolean succeeded, String reason, String jumpUrl) {
        // One-shot: the callback is cleared after the first result.
        if (communityCallback != null) {
            communityCallback.onCommunityResult(succeeded, reason, jumpUrl);
            communityCallback = null;
        }
    }

    /**
     * The listener is saved before the command is sent, so a reply routed through notifyPayStatus
     * finds it.
     */
    public void onBindStateChanged(BaseCommand command, ResultListener listener, String subject) {
        this.payStatusListener = listener;
        AuthManager.getInstance().sendCommand(subject, command);
    }

    /**
     * Same pattern for pay info: the saved listener later receives notifyPayInfo.
     */
    public void onBindPayStateChanged(BaseCommand command, PayCallback payListener, String subject) {
        this.payListener = payListener;
        AuthManager.getInstance().sendCommand(subject, command);
    }

    public void onAccountLogin(PluginInfo info) {
        // A plain login counts as non-silent, so the account callbacks are notified.
        onAccountLogin(info, false, StringDecoder.decode(new byte[]{}, 241));
    }

    /**
     * Shows the assist view and sends the login command with the saved login parameters whatever
     * silent is. Only a non-silent login notifies the account callbacks and reports an event.
     */
    public void onAccountLogin(PluginInfo info, boolean silent, String source) {
        Logger.d(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 225) + silent);
        if (context == null) {
            return;
        }
        showAssistView(StringDecoder.decode(new byte[]{}, 207));
        ClientLoginCommand command = new ClientLoginCommand();
        command.setCommandParams(AssistConfig.getInstance(context).getLoginParams(), silent);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        if (!silent) {
            dispatchAccountEvent(0, info, -1);
            ReportHelper.reportEvent(context, StringDecoder2.decode(new byte[]{}, 55), new String[]{});
        }
    }

    public void postRealNameStatus(int status) {
        postToMainHandler(new GameVibrateTask(this, status));
    }

    /**
     * An age of -1 reports failure, and any other value is passed through with the limit flag. The
     * callback is cleared afterwards.
     */
    public void onRealNameInfoResult(boolean hasLimit, int restAge) {
        if (realNameInfoCallback != null) {
            if (restAge == -1) {
                realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                realNameInfoCallback.onGetRealNameInfoSucc(hasLimit, restAge);
            }
            realNameInfoCallback = null;
        }
    }

    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new RealNameInfoTask(this, callback, activity));
    }

    public void handleExitAccepted() {
        // Same logout path as an exit confirmation, with key 20002.
        requestLogout(20002);
    }

    /**
     * The package running this manager answers from its own config. Any other package is looked up
     * through CommandServer.
     */
    public static int getAppTypeFor(Context context, String packageName) {
        if (isCurrentPackage(context)) {
            return getInstance().getAppType2();
        } else {
            return CommandServer.getInstance(context).getAppType(packageName);
        }
    }

    public void queryAccount(Context context, String callType, String packageName, VivoCallback callback) {
        Logger.i(StringDecoder.decode(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 161) + callType);
        if (context == null) {
            return;
        }
        postToMainHandler(new CommandCallbackTask(this, context, callback, callType, packageName));
    }

    /**
     * The package receiver is registered for two actions with a data-scheme filter on the
     * application context.
     */
    private void registerPackageReceiver() {
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(StringDecoder2.decode(new byte[]{}, 241));
        packageFilter.addAction(StringDecoder2.decode(new byte[]{}, 195));
        packageFilter.addDataScheme(StringDecoder2.decode(new byte[]{}, 15));
        context.registerReceiver(packageReceiver, packageFilter);
    }

    private void registerLifecycleCallbacks(Application application) {
        // The lifecycle tracker is installed before the null check, so only the component
        // callbacks depend on a context.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
        if (context == null) {
            return;
        }
        context.registerComponentCallbacks(new ComponentCallbacks(this));
    }

    /**
     * Once the context is null, most entry points return early, and init2 can run again because
     * its guard checks this field.
     */
    public void clearContext() {
        context = null;
    }

    /**
     * An activity is added once, however often it resumes. For app type 0 the float view is shown
     * as soon as any activity is visible.
     */
    private void onActivityResumed(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
        showAssistView(StringDecoder2.decode(new byte[]{}, 83));
        if (appType == 0
            && activityStack.size() > 0) {
            floatViewManager.show();
        }
    }

    /**
     * Example: A and B resumed, then A stopped, leaves [B], so the view stays up. Only when B
     * stops as well is the assist view hidden with the given delay, and for app type 0 the float
     * view too.
     */
    private void onActivityStopped(Activity activity, long delays, String callType) {
        activityStack.remove(activity);
        this.hideAssistViewIfEmpty(delays, callType);
        if (appType == 0 && activityStack.size() <= 0) {
            floatViewManager.hide();
        }
    }

    /**
     * Updates both the in-memory position and the stored config, so later showAssistView calls and
     * later sessions use the new spot.
     */
    public void setAssistViewPosition(int x, int y) {
        if (assistViewPosition == null) {
            assistViewPosition = new int[2];
        }
        assistViewPosition[0] = x;
        assistViewPosition[1] = y;
        AssistConfig.getInstance(context).setPosition(x, y);
    }

    public String getMainAccountId() {
        // Returns the channel id held by ChannelStore for this context.
        ChannelStore ChannelStore = com.vivo.unionsdk.ChannelStore.getInstance(context);
        return ChannelStore.getChannelId();
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public void openRealName(Activity activity, FillRealNameCallback callback) {
        postToMainHandler(new FillRealNameTask(this, callback, activity));
    }

    public void openAccountCenter(Activity activity) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new LoginRunnable(this, activity));
    }

    public void exit(Activity activity, VivoExitCallback callback) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new ExitTask(this, callback, activity));
    }

    /**
     * Only a null activity is rejected here, and the recharge info goes to the task as given.
     */
    public void startRecharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        if (activity == null) {
            return;
        }
        postToMainHandler(new RechargeTask(this, rechargeInfo, callback, activity));
    }

    /**
     * Returns before init2, and otherwise hands the role info to a main-thread task.
     */
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        if (context == null) {
            return;
        }
        postToMainHandler(new RoleInfoTask(this, roleInfo));
    }
}
