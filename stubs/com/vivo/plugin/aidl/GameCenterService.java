/*
 * Stand-in for the game-center app's command service (a host app, not rebuilt): a plain bound service that keeps
 * the client binder the game registers, records every command it gets and answers the ones a player would
 * answer in the real app the plain way: the client check passes, a login is cancelled, a payment or sign-and-pay is left
 * unpaid (-1), an exit is cancelled, real-name info, the community, vibration (3) and generic commands are not available,
 * there are no missed orders. Only a test's own call
 * (sendToClient, addAbility) makes it answer otherwise.
 */
package com.vivo.plugin.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;


import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameCenterService extends Service {

    public static final String UNPAID = "-1";

    /** The command protocol as the client app knows it: keys it gets... */
    static final int KEY_JUMP = 10008;
    static final int KEY_VIBRATE_STATUS = 10014;
    static final int KEY_COMMUNITY = 10015;
    static final int KEY_GET_REAL_NAME_INFO = 10019;
    static final int KEY_QUERY_ORDER = 10022;
    static final int KEY_COMMAND = 10030;
    /** ...and keys it sends. */
    static final int LOGIN_CANCEL = 20003;
    static final int ORDER_RESULT = 20004;
    static final int EXIT_CANCEL = 20006;
    static final int REAL_NAME_INFO = 20007;
    static final int SIGN_PAY_RESULT = 20009;
    static final int VIBRATE_STATUS = 20010;
    static final int COMMUNITY_RESULT = 20011;
    static final int CALLBACK_RESULT = 20012;
    static final int MISS_ORDER_INFO = 20013;
    static final int CLIENT_CHECK = 20016;

    /** A command the service got. */
    public static final class Received {
        public final int key;
        public final String json;
        public final String packageName;

        Received(int key, String json, String packageName) {
            this.key = key;
            this.json = json;
            this.packageName = packageName;
        }
    }

    private final List<Received> received = new ArrayList<>();
    private final Set<String> abilities = new HashSet<>();
    private IClient client;
    private IAccountCallBack accountCallBack;
    private IPayAndRechargeCallBack payCallBack;
    private String clientPackage;

    private final ExecuteServiceAIDL.Stub binder = new ExecuteServiceAIDL.Stub() {
        @Override
        public void registerCallBack(String packageName, IAccountCallBack account, IPayAndRechargeCallBack pay,
                                     int orientation, ISinglePayCallBack singlePay) {
            clientPackage = packageName;
            accountCallBack = account;
            payCallBack = pay;
        }

        @Override
        public void registerClient(IClient iClient, String packageName, String type, int mode, int sdkVersion) {
            clientPackage = packageName;
            client = iClient;
        }

        @Override
        public void registerProcessDeath(IBinder token, String packageName) {
            clientPackage = packageName;
        }

        @Override
        public boolean checkApkAbility(String ability, String packageName, String extra) {
            synchronized (abilities) {
                return abilities.contains(ability);
            }
        }

        @Override
        public void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
            synchronized (received) {
                received.add(new Received(commandKey, jsonArg, packageName));
            }
            answer(commandKey, jsonArg);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public ExecuteServiceAIDL.Stub getBinder() {
        return binder;
    }

    public List<Received> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public String getClientPackage() {
        return clientPackage;
    }

    public void addAbility(String ability) {
        synchronized (abilities) {
            abilities.add(ability);
        }
    }

    /** Sends a command to the game as the real app would. */
    public void sendToClient(int commandKey, JSONObject arg) throws RemoteException {
        if (client != null) {
            client.commandToClient(clientPackage, commandKey, arg.toString());
        }
    }

    private void answer(int commandKey, String jsonArg) throws RemoteException {
        JSONObject in;
        JSONObject out = new JSONObject();
        try {
            in = jsonArg == null ? new JSONObject() : new JSONObject(jsonArg);
            if (commandKey == KEY_JUMP) {
                int jumpType = in.optInt("jumpType", -1);
                switch (jumpType) {
                    case 25:
                        out.put("needJump", false);
                        out.put("isError", false);
                        send(CLIENT_CHECK, out);
                        return;
                    case 2:
                        out.put("uid", "");
                        send(LOGIN_CANCEL, out);
                        return;
                    case 3: case 13: case 27: case 39: case 40: case 45:
                        out.put("transNo", str(in, "transNo"));
                        out.put("cpOrderNumber", str(in, "cpOrderNumber"));
                        out.put("payBySdk", in.optString("pushBySdk", "false"));
                        out.put("status", UNPAID);
                        send(ORDER_RESULT, out);
                        return;
                    case 49:
                        out.put("code", UNPAID);
                        out.put("cpAgreementNo", str(in, "cpAgreementNo"));
                        send(SIGN_PAY_RESULT, out);
                        return;
                    case 31:
                        out.put("token", "");
                        send(EXIT_CANCEL, out);
                        return;
                    default:
                        return;
                }
            } else if (commandKey == KEY_GET_REAL_NAME_INFO) {
                out.put("age", -1);
                send(REAL_NAME_INFO, out);
            } else if (commandKey == KEY_QUERY_ORDER) {
                out.put("orders", "[]");
                send(MISS_ORDER_INFO, out);
            } else if (commandKey == KEY_VIBRATE_STATUS) {
                out.put("status", 3);
                send(VIBRATE_STATUS, out);
            } else if (commandKey == KEY_COMMUNITY) {
                out.put("succeeded", false);
                send(COMMUNITY_RESULT, out);
            } else if (commandKey == KEY_COMMAND) {
                out.put("callType", str(in, "callType"));
                out.put("packageName", str(in, "packageName"));
                out.put("result", "");
                send(CALLBACK_RESULT, out);
            }
        } catch (JSONException e) {
            throw new RemoteException(e.toString());
        }
    }

    private static String str(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    private void send(int key, JSONObject arg) throws RemoteException {
        if (client != null) {
            client.commandToClient(clientPackage, key, arg.toString());
        } else if (key == ORDER_RESULT && payCallBack != null) {
            payCallBack.onPayResult(str(arg, "transNo"), str(arg, "cpOrderNumber"), UNPAID);
        } else if (key == LOGIN_CANCEL && accountCallBack != null) {
            accountCallBack.onAccountResult(1, null, null, null);
        }
    }
}
