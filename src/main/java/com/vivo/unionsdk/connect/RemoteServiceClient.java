/*
 * Manages a binding to a remote AIDL service. connect starts a helper activity, then binds 100 ms
 * later on the main looper, and failed binds go through retryBind, which makes up to three
 * attempts before reporting code 3. When the binding comes up, the connection registers this
 * client's callback objects in one of two ways, chosen by serviceVersion. A disconnect clears the
 * service reference and sets needRestoreLogin, so the next connection replays reconnect and
 * login-restore commands and then any command parked by sendCommand. isConnected and
 * getAidlService read the same aidlService field that these callbacks set and clear.
 */
package com.vivo.unionsdk.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.sdkplugin.cache.PluginRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.task.UnionSdkManager;
import com.vivo.unionsdk.utils.DeviceUtil;
import com.vivo.unionsdk.utils.Logger;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class RemoteServiceClient extends BaseConnector {
    /**
     * Set only when startPluginActivity reaches startActivity without throwing; retryBind checks
     * it so the activity is launched once per retry chain, and clears it when the chain ends.
     */
    private boolean activityLaunched = false;
    private ExecuteServiceAIDL aidlService;
    private int serviceVersion = 0;
    /**
     * Counts the binds made by retryBind in the current chain; reset to 0 on success or after the
     * third failure.
     */
    private int bindAttempts;
    /**
     * Set by onServiceDisconnected and cleared at the end of a successful onServiceConnected; it
     * decides whether a new connection replays state to the server.
     */
    private boolean needRestoreLogin = false;
    /**
     * Uses the context's main looper, so the delayed bind in connect runs on the main thread.
     */
    private Handler mainHandler;
    /**
     * Holds at most one command, so a later sendCommand overwrites one that has not been sent. It
     * is sent and cleared only on a reconnection.
     */
    private BaseCommand pendingCommand = null;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            aidlService = ExecuteServiceAIDL.Stub.asInterface(service);
            try {
                // The 600 threshold matches isLegacyServiceVersion. Older services get the four
                // callback objects plus the current screen orientation; newer ones get the single
                // IClient with type, mode and SDK version.
                if (serviceVersion < 600) {
                    aidlService.registerCallBack(context.getPackageName(), accountCallBack, payCallBack, context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    aidlService.registerClient(client, context.getPackageName(), type, mode, CommandClient.SDK_VERSION);
                    aidlService.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException ex) {
                Logger.error(StringDecoder.decode(new byte[]{}, 56), StringDecoder2.decode(new byte[]{}, 253) + activityLaunched + StringDecoder.decode(new byte[]{}, 184) + bindAttempts);
                // Returning here skips the replay below and leaves needRestoreLogin unchanged, so
                // a later successful connection still restores state.
                retryBind();
                ex.printStackTrace();
                return;
            }
            Logger.debug(StringDecoder.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 254)  + needRestoreLogin);
            if (needRestoreLogin) {
                // Commands go out in this order: the reconnect notice, then the login restore,
                // then any parked command.
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());

                //服务断开后重新连上时，恢复登录状态
                PluginRegistry manager = PluginRegistry.getInstance();
                // If no plugin record is keyed by this package name, no login restore is sent, but
                // the parked command below still is.
                final PluginInfo info = manager.getItemByKey(context.getPackageName());
                if (info != null) {
                    Logger.info(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 4) + info.getId());
                    RestoreLoginStateCommand cmd = new RestoreLoginStateCommand();
                    cmd.setCommandPrams(info);
                    // The parent is looked up by name, not by key; if it is missing, the restore
                    // command goes out without parent parameters.
                    if (info.hasParent()) {
                        PluginInfo parentInfo = manager.getItemByName(info.getParentName());
                        if (parentInfo != null) {
                            Logger.info(StringDecoder2.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 200) + parentInfo.getId());
                            cmd.addParentParam(parentInfo);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                }

                if (pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                    pendingCommand = null;
                }
            } else {
                // Reached on a connection with no earlier disconnect: the listener receives code
                // 0, and pendingCommand is not sent on this path.
                listener.onFailure(0);
            }
            needRestoreLogin = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 241), StringDecoder2.decode(new byte[]{}, 255)  + name);
            // With the reference cleared, isConnected returns false until onServiceConnected runs
            // again.
            aidlService = null;
            needRestoreLogin = true;
            UnionSdkManager.getInstance().onRemoteDisconnected();
        }
    };
    private IClient client = new ClientCallBackImpl(this);
    private IAccountCallBack accountCallBack = new AccountCallBackImpl(this);
    private IPayAndRechargeCallBack payCallBack = new PayAndRechargeCallBackImpl(this);
    private ISinglePayCallBack singlePayCallBack = new SinglePayCallBackImpl(this);

    /**
     * version is the remote service's version; it fixes which registration path onServiceConnected
     * takes and what the version checks below return.
     */
    public RemoteServiceClient(Context ctx, String packageName, int mode, int version, Callback callBack) {
        super(ctx, packageName, mode, callBack);
        this.serviceVersion = version;
        mainHandler = new Handler(ctx.getMainLooper());
    }

    private boolean bindService() {
        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 136));
        intent.setPackage(StringDecoder2.decode(new byte[]{}, 41));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 203)));
        // With BIND_AUTO_CREATE the system creates the service if needed. The return value only
        // says whether the bind request was accepted; the connection itself arrives later through
        // serviceConnection.
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // 绑定失败时重试，最多3次，仍失败则回调3
    private void retryBind() {
        if (!activityLaunched) {
            startPluginActivity();
        }

        // Trace from 0: three failing binds raise the count to 1, 2 and 3. The third failure stops
        // the recursion, resets both fields and reports code 3. A success at any step resets them
        // and waits for onServiceConnected.
        bindAttempts++;
        if (bindService()) {
            activityLaunched = false;
            bindAttempts = 0;
            return;
        }

        if (bindAttempts < 3) {
            retryBind();
        } else {
            activityLaunched = false;
            bindAttempts = 0;
            if (listener != null) {
                listener.onFailure(3);
            }
        }
    }

    private void startPluginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoder2.decode(new byte[]{}, 204), StringDecoder2.decode(new byte[]{}, 35)));
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when starting an
            // activity from a context that is not an activity.
            intent.addFlags(268435456);
            context.startActivity(intent);

            activityLaunched = true;
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 158));
        }
    }

    public boolean isConnected() {
        return aidlService != null;
    }

    @Override
    public void disconnect() {
        try {
            // unbindService throws IllegalArgumentException when this connection is not
            // registered, for example after a failed bind; that case is only logged.
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            Logger.debug(RemoteServiceClient.class.getSimpleName(), e.toString());
        }
        // Cleared even if unbinding failed. Android does not call onServiceDisconnected for an
        // unbind made by the app, so needRestoreLogin keeps its current value.
        aidlService = null;
    }

    public boolean isLegacyServiceVersion() {
        return serviceVersion < 600;
    }

    @Override
    public void connect() {
        Logger.logEvent(Logger.Event.CONNECT);
        if (!DeviceUtil.isActivityLaunchSkipped()) {
            startPluginActivity();
        }

        // 延迟100ms后绑定服务
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean bind = bindService();

                Logger.debug(StringDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 110) + serviceVersion + StringDecoder2.decode(new byte[]{}, 88) + bind);
                // This bind does not increment bindAttempts, so a connect that fails completely
                // calls bindService four times: once here and three times in retryBind before code
                // 3 is reported.
                if (!bind && bindAttempts < 3) {
                    retryBind();
                }
            }
        }, 100);
    }

    /**
     * 判断服务端版本号是否小于5300
     * @return true如果服务端版本号小于5300
     */
    public boolean isServiceVersionBelow5300() {
        return serviceVersion < 5300;
    }

    /**
     * 判断服务端版本号是否小于620
     * @return true如果服务端版本号小于620
     */
    public boolean isServiceVersionBelow620() {
        return serviceVersion < 620;
    }

    /**
     * 获取服务端版本号
     * @return 服务端版本号
     */
    public int getServiceVersion() {
        return serviceVersion;
    }

    /**
     * 获取AIDL服务接口
     * @return ExecuteServiceAIDL接口实例
     */
    public ExecuteServiceAIDL getAidlService() {
        return aidlService;
    }

    /**
     * 使用指定的mode重新注册客户端
     * @param newMode 新的模式
     */
    public void registerClientWithMode(int newMode) {
        try {
            // mode is stored before the remote call, so later registrations in onServiceConnected
            // use it even if this call fails. With no service bound the call throws
            // NullPointerException, which the catch logs.
            this.mode = newMode;
            aidlService.registerClient(client, context.getPackageName(), type, mode, CommandClient.SDK_VERSION);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 84) + e);
        }
    }

    /**
     * 保存待发送的命令并重新绑定服务
     * @param command 待发送的命令
     */
    public void sendCommand(BaseCommand command) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 9), StringDecoder2.decode(new byte[]{}, 172) + command);
        // The command is parked and a rebind is requested; onServiceConnected sends it only when
        // needRestoreLogin is true, that is, after a disconnect.
        pendingCommand = command;
        retryBind();
    }
}
