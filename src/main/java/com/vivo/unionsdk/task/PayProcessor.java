/*
 * Coordinates payment and account-center requests from a host Activity. Each entry point
 * (startPay, startPayByInfo, startPayWithRetry) first clears the previous request, stores a
 * request kind in payType along with the activity, order info and callback, and then compares
 * installed package version codes against fixed thresholds. From that check it either sends a jump
 * command, opens a client activity through a built URL, or returns true so the caller carries on
 * by itself. Later outcomes come back through jumpToClient, dispatchResult and
 * logAndDispatchPending, which call dispatchPay or dispatchPayFailed; both route on payType to
 * UnionSdkManager and then clear the stored request. The sdkPaying and cpPaying flags refuse a new
 * request of the same kind until they are cleared.
 */
package com.vivo.unionsdk.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.TimeRecorder;
import com.vivo.unionsdk.connect.RemoteServiceClient;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigLoader;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.DeviceUtil;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class PayProcessor {
    private final Context context;
    /**
     * Request kind: -1 means none stored, 0 is set by startPay, 1 by startPayByInfo and 2 by
     * startPayWithRetry; the dispatch switches have no case for -1.
     */
    private int payType = -1;
    /**
     * Set by startPayByInfo and cleared by dispatchPayFailed case 1 or resetPayingFlags; while
     * set, further startPayByInfo calls return true at once.
     */
    private boolean cpPaying = false;
    private VivoPayInfo payInfo;
    /**
     * Passed on to startPayWithType only for request kind 2.
     */
    private int payRetryCode = -1;
    private VivoPayCallback payCallback;
    /**
     * Counterpart of cpPaying for startPay; cleared by dispatchPayFailed case 0 or
     * resetPayingFlags.
     */
    private boolean sdkPaying = false;
    private Activity activity;
    /**
     * Set by dispatchResult when a jump was needed; consumed once by logAndDispatchPending.
     */
    private boolean pendingResult = false;

    public PayProcessor(Context context) {
        // The application context is kept so the processor does not hold on to the caller's
        // Context; it is used for version lookups and toasts.
        this.context = context.getApplicationContext();
    }

    private void sendJumpCommand(Activity activity) {
        // Command code 25 with a null extra, sent to the server keyed by the activity's package
        // name.
        JumpCommand command = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
    }

    /**
     * Performs the stored request on success. With no activity it returns before resetState, so
     * the stored request is kept for a later attempt.
     */
    private void dispatchPay() {
        Logger.d(StringDecoder2.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 44) + payType);

        if (activity == null) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 70));
            return;
        }

        switch (payType) {
            case 0:
                UnionSdkManager.getInstance().openAccountCenter(activity);
                break;
            case 1:
                UnionSdkManager.getInstance().startPay(activity, payInfo, payCallback);
                break;
            case 2:
                UnionSdkManager.getInstance().startPayWithType(activity, payInfo, payCallback, payRetryCode);
                break;
        }

        // After this, payType is -1 and activity is null, so a repeated dispatch returns early at
        // the activity check.
        resetState();
    }

    /**
     * Reports failure for the stored request kind. Case 0 logs out and clears sdkPaying, case 1
     * reports result -1 and clears cpPaying, and case 2 reports -1 without touching either flag.
     * No activity is needed here.
     */
    private void dispatchPayFailed() {
        switch (payType) {
            case 0:
                UnionSdkManager.getInstance().onLogout(StringDecoder2.decode(new byte[]{}, 223));
                sdkPaying = false;
                Toast.makeText(context, StringDecoder2.decode(new byte[]{}, 19), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                cpPaying = false;
                Toast.makeText(context, StringDecoder2.decode(new byte[]{}, 247), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, 66), Toast.LENGTH_SHORT).show();
                break;
        }

        resetState();
    }

    /**
     * Returns false when the lookup gives a negative code (package not found). For example, 550 on
     * a supported system gives true, which makes startPay return true before storing anything.
     */
    private boolean isUpdateRequired() {
        int version = DeviceUtil.getVersionCode(context, StringDecoder2.decode(new byte[]{}, 167));
        if (version < 0) return false;
        return version < 600 && DeviceUtil.isSystemSupported();
    }

    /**
     * Clears the request fields but not pendingResult. The paying flags are cleared only when the
     * version lookup gives zero or less.
     */
    private void resetState() {
        this.payType = -1;
        this.payInfo = null;
        this.payCallback = null;
        this.payRetryCode = -1;
        this.activity = null;

        if (DeviceUtil.getVersionCode(context, StringDecoder.decode(new byte[]{}, 19)) <= 0) {
            resetPayingFlags();
        }
    }

    /**
     * True only for kind 0 with a version in [9, 600) on a supported system. For example, 300
     * blocks the request, while 5 or 700 do not.
     */
    private boolean isPayBlocked(int payType) {
        int version = DeviceUtil.getVersionCode(context, StringDecoder.decode(new byte[]{}, 253));
        if (version < 0) return false;
        return payType == 0 && version < 600 && version >= 9 && DeviceUtil.isSystemSupported();
    }

    public void resetPayingFlags() {
        this.sdkPaying = false;
        this.cpPaying = false;
    }

    /**
     * The three ability checks differ only in the decoded name handed to CommandClient.
     */
    public boolean hasPayAbility() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 164));
    }

    /**
     * Stores the activity first so jumpToClient has one. A version below 4200 triggers an error
     * jump and returns false.
     */
    public boolean checkPayServiceVersion(Activity activity) {
        this.activity = activity;
        if (DeviceUtil.getVersionCode(activity, StringDecoder2.decode(new byte[]{}, 181)) < 4200) {
            jumpToClient(0, true, null);
            return false;
        }
        return true;
    }

    public boolean hasCashierAbility() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 135));
    }

    /**
     * Dispatches only if a result was deferred, then clears the flag in every case so the same
     * result is never dispatched twice.
     */
    public void logAndDispatchPending() {
        Logger.d(StringDecoder2.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 214) + payType + StringDecoder2.decode(new byte[]{}, 138) + pendingResult);
        if (pendingResult) {
            dispatchPay();
        }
        pendingResult = false;
    }

    /**
     * Resolves a pending request or sends the user to a client activity. It does nothing but log
     * when no activity is stored.
     */
    public void jumpToClient(int opCode, boolean isError, String token) {
        if (activity == null) {
            Logger.e(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 243));
            return;
        }

        boolean isFinishing = activity.isFinishing();
        Logger.d(StringDecoder2.decode(new byte[]{}, 98), StringDecoder2.decode(new byte[]{}, 141) + opCode + StringDecoder.decode(new byte[]{}, 104) + isError + StringDecoder2.decode(new byte[]{}, 225) + payType + StringDecoder.decode(new byte[]{}, 160) + isFinishing);

        // A finishing activity, or any opCode other than 0 and 101, resolves at once, with isError
        // choosing failure or success. For example, opCode 5 with isError false calls dispatchPay.
        if (isFinishing || (opCode != 0 && opCode != 101)) {
            if (isError) {
                dispatchPayFailed();
            } else {
                dispatchPay();
            }
            return;
        }

        String authToken = token;
        // For opCode 0 the manager's auth token replaces the given token; for 101 the caller's
        // token is used as passed.
        if (opCode == 0) {
            authToken = UnionSdkManager.getInstance().getAuthToken();
        }

        // The URL carries the fixed value 26, the token, and isError as the text "true" or
        // "false".
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 179), String.valueOf(26));
        params.put(StringDecoder.decode(new byte[]{}, 239), authToken);
        params.put(StringDecoder.decode(new byte[]{}, 112), String.valueOf(isError));

        String url = MapUtils.buildUrl(StringDecoder.decode(new byte[]{}, 251), params);
        JumpUtils.jumpToClientActivity(activity, url, context.getPackageName(), null);
    }

    /**
     * Without a jump, the result is dispatched immediately, and a success timestamp is recorded
     * only when there is no error. With a jump, the result is deferred to logAndDispatchPending.
     */
    public void dispatchResult(boolean needJump, boolean isError, int opCode) {
        Logger.d(StringDecoder.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 96) + needJump + StringDecoder.decode(new byte[]{}, 189) + isError + StringDecoder.decode(new byte[]{}, 203) + opCode);
        if (!needJump) {
            if (isError) {
                dispatchPayFailed();
            } else {
                dispatchPay();
            }
            if (!isError) {
                TimeRecorder.getInstance(context).recordTime(System.currentTimeMillis());
            }
        } else {
            // When the account info is a RemoteServiceClient, the request is also dispatched right
            // away; pendingResult is set either way.
            if (UnionSdkManager.getInstance().getAccountInfo() instanceof RemoteServiceClient) {
                dispatchPay();
            }
            pendingResult = true;
        }
    }

    public boolean hasOrderAbility() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder2.decode(new byte[]{}, 43));
    }

    /**
     * Same as checkPayServiceVersion, but with a lower threshold of 3370.
     */
    public boolean checkPayServiceLegacy(Activity activity) {
        this.activity = activity;
        if (DeviceUtil.getVersionCode(activity, StringDecoder2.decode(new byte[]{}, 56)) < 3370) {
            jumpToClient(0, true, null);
            return false;
        }
        return true;
    }

    /**
     * Returns true when the caller should proceed itself: already paying, update required, or
     * version below 600 after passing the checks. It returns false when the processor has jumped.
     * The int parameter selects a threshold: 0 needs at least 9, and 2 needs at least 600.
     */
    public boolean startPay(Activity activity, int context) {
        Logger.d(StringDecoder.decode(new byte[]{}, 100), StringDecoder2.decode(new byte[]{}, 53) + context);

        // resetState runs before sdkPaying is read because it may clear that flag.
        resetState();
        pendingResult = false;

        if (this.sdkPaying || isUpdateRequired()) {
            return true;
        }

        this.sdkPaying = true;
        this.payType = 0;
        this.activity = activity;
        int clientVersion = DeviceUtil.getVersionCode(this.context, StringDecoder2.decode(new byte[]{}, 74));
        // An empty or unparsable config value leaves nightMinVersion at -1. Negative versions are
        // already caught by the first condition, so the night condition then never holds.
        String configMinVersion = ConfigLoader.getInstance().getPref(StringDecoder2.decode(new byte[]{}, 249), "");
        boolean requireNight = Boolean.parseBoolean(ConfigLoader.getInstance().getPref(StringDecoder.decode(new byte[]{}, 251), ""));
        int nightMinVersion = -1;

        if (!TextUtils.isEmpty(configMinVersion)) {
            try {
                nightMinVersion = Integer.parseInt(configMinVersion);
            } catch (Exception e) {
                Logger.e(StringDecoder.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 181), e);
            }
        }

        // Example: version 8 with mode 0 gives an error jump and false; version 700 passes and
        // sends the jump command, returning false.
        if (clientVersion < 0 || (context == 0 && clientVersion < 9) ||
                (context == 2 && clientVersion < 600) ||
                (!DeviceUtil.isSystemSupported() && clientVersion < 600) ||
                (!DeviceUtil.isSystemSupported() && clientVersion < nightMinVersion && requireNight)) {
            jumpToClient(0, true, null);
            Logger.d(StringDecoder2.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 108));
        } else {
            if (clientVersion < 600) {
                Logger.d(StringDecoder2.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 9));
                return true;
            }

            if (clientVersion >= 600) {
                Logger.d(StringDecoder2.decode(new byte[]{}, 9), StringDecoder2.decode(new byte[]{}, 182));
                sendJumpCommand(activity);
            }
        }

        return false;
    }

    /**
     * Same flow as startPay for request kind 1, but it also stores the order info and callback and
     * checks the order first. A non-empty cp order number needs at least 1800, and withhold pay
     * needs at least 2110. For example, withhold pay at 2000 gives an error jump.
     */
    public boolean startPayByInfo(Activity activity, VivoPayInfo info, VivoPayCallback callback, int needConfirm) {
        resetState();
        pendingResult = false;

        if (this.cpPaying || isPayBlocked(needConfirm)) {
            return true;
        }

        this.cpPaying = true;
        this.payType = 1;
        this.activity = activity;
        this.payInfo = info;
        this.payCallback = callback;
        int clientVersion = DeviceUtil.getVersionCode(this.context, StringDecoder.decode(new byte[]{}, 55));
        String configMinVersion = ConfigLoader.getInstance().getPref(StringDecoder2.decode(new byte[]{}, 114), "");
        boolean requireNight = Boolean.parseBoolean(ConfigLoader.getInstance().getPref(StringDecoder2.decode(new byte[]{}, 194), ""));
        int nightMinVersion = -1;

        if (!TextUtils.isEmpty(configMinVersion)) {
            try {
                nightMinVersion = Integer.parseInt(configMinVersion);
            } catch (Exception e) {
                Logger.e(StringDecoder2.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 79), e);
            }
        }

        if (info != null && ((!TextUtils.isEmpty(info.getCpOrderNo()) && clientVersion < 1800) || (info.isWithHoldPay() && clientVersion < 2110))) {
            jumpToClient(0, true, null);
        } else if (clientVersion < 0 || (needConfirm == 0 && clientVersion < 9) ||
                (needConfirm == 2 && clientVersion < 600) ||
                (!DeviceUtil.isSystemSupported() && clientVersion < 600) ||
                (!DeviceUtil.isSystemSupported() && clientVersion < nightMinVersion && requireNight)) {
            jumpToClient(0, true, null);
            Logger.d(StringDecoder.decode(new byte[]{}, 88), StringDecoder2.decode(new byte[]{}, 78));
        } else {
            if (clientVersion < 600) {
                Logger.d(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 168));
                return true;
            }

            if (clientVersion >= 600) {
                Logger.d(StringDecoder.decode(new byte[]{}, 178), StringDecoder2.decode(new byte[]{}, 151));
                sendJumpCommand(activity);
            }
        }

        return false;
    }

    /**
     * Uses no paying flag. A request is stored and a jump made only when a version condition holds
     * and the manager has a current activity. The jump opens from that current activity, while the
     * passed activity is stored for the later dispatch.
     */
    public boolean startPayWithRetry(Activity activity, VivoPayInfo info, VivoPayCallback callback, int needConfirm, int needConfirm2, boolean isRequired) {
        resetState();
        pendingResult = false;

        int clientVersion = DeviceUtil.getVersionCode(this.context, StringDecoder.decode(new byte[]{}, 56));
        Logger.d(StringDecoder2.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 85) + clientVersion);

        boolean shouldJump = false;
        // Example: version 1400 with isRequired true jumps, as does any version below 21; version
        // 1600 with no cp order number on a supported system does not.
        if ((info != null && !TextUtils.isEmpty(info.getCpOrderNo()) && clientVersion < 1800)
                || clientVersion < 21
                || (clientVersion < 600 && !DeviceUtil.isSystemSupported())
                || (isRequired && clientVersion < 1500)) {
            shouldJump = true;
        }

        Activity remoteActivity = UnionSdkManager.getInstance().getCurrentActivity();
        if (shouldJump && remoteActivity != null) {
            this.payType = 2;
            this.activity = activity;
            this.payInfo = info;
            this.payCallback = callback;
            this.payRetryCode = needConfirm;

            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder2.decode(new byte[]{}, 215), String.valueOf(26));
            String authToken = UnionSdkManager.getInstance().getAuthToken();
            params.put(StringDecoder.decode(new byte[]{}, 155), authToken);
            params.put(StringDecoder.decode(new byte[]{}, 36), String.valueOf(true));
            String url = MapUtils.buildUrl(StringDecoder.decode(new byte[]{}, 223), params);

            JumpUtils.jumpToClientActivity(remoteActivity, url, this.context.getPackageName(), null);
            return false;
        }

        Logger.i(StringDecoder.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 235) + shouldJump + StringDecoder.decode(new byte[]{}, 14) + remoteActivity);
        // True means no jump was made and the caller should continue the payment itself.
        return true;
    }

    /**
     * Uses the passed context rather than the stored one; the result is true at 5320 or above.
     */
    public boolean isWalletVersionSupported(Context context) {
        return DeviceUtil.getVersionCode(context, StringDecoder.decode(new byte[]{}, 102)) >= 5320;
    }

}
