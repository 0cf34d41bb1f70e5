package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.pay.ClientPayInfoCallback;
import com.vivo.sdkplugin.pay.ResultCallback;
import com.vivo.unionsdk.connect.BaseConnector;
import com.vivo.unionsdk.connect.RemoteServiceClient;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's end of the command channel to the game-center client: sends commands over the bound
 * service and runs the commands the client sends back ({@link Callback}s, made by key).
 */
public class CommandClient {

    public static final int SDK_VERSION = 4741;
    /** Keys of the commands sent without parameters of their own. */
    public static final int KEY_SHOW_SECRETARY = 10013;
    public static final int KEY_VIBRATE_STATUS = 10014;
    public static final int KEY_COMMUNITY = 10015;
    public static final int KEY_ROLE_INFO = 10020;
    private static final String TAG = "CommandClient";

    /** Makes a fresh {@link Callback} for a command key. */
    public interface CallbackFactory {
        Callback create();
    }

    private static final CommandClient INSTANCE = new CommandClient();

    private final Map<Integer, CallbackFactory> factories = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private BaseConnector invoker;

    private CommandClient() {
        register(50202, ResultCallback::new);
        register(50203, ClientPayInfoCallback::new);
        ClientCommands.registerAll(this);
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onInvokerChanged(BaseConnector connector) {
        this.invoker = connector;
    }

    public BaseConnector getInvoker() {
        return invoker;
    }

    public void register(int commandKey, CallbackFactory factory) {
        synchronized (factories) {
            factories.put(commandKey, factory);
        }
    }

    private ExecuteServiceAIDL service() {
        return invoker instanceof RemoteServiceClient ? ((RemoteServiceClient) invoker).getAidlService() : null;
    }

    /** Sends a command for a package; while the service is away the client keeps it and binds again. */
    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        ExecuteServiceAIDL service = service();
        if (service == null) {
            if (invoker instanceof RemoteServiceClient) {
                ((RemoteServiceClient) invoker).sendCommand(command);
            } else {
                Logger.w(TAG, "no game-center connection, dropped " + command);
            }
            return;
        }
        try {
            service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, SDK_VERSION);
        } catch (RemoteException e) {
            Logger.e(TAG, "send failed " + command, e);
            ((RemoteServiceClient) invoker).sendCommand(command);
        }
    }

    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = service();
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(ability, null, null);
        } catch (RemoteException e) {
            Logger.e(TAG, "ability check failed", e);
            return false;
        }
    }

    /** A command from the client (any thread): runs its Callback on the main thread. */
    public void onCommandFromServer(int commandKey, String jsonArg) {
        final CallbackFactory factory;
        synchronized (factories) {
            factory = factories.get(commandKey);
        }
        if (factory == null) {
            Logger.w(TAG, "no callback for command " + commandKey);
            return;
        }
        final Callback callback = factory.create();
        boolean parsed = true;
        try {
            callback.readJsonArg(jsonArg);
        } catch (Exception e) {
            Logger.e(TAG, "bad command " + commandKey, e);
            parsed = false;
        }
        final boolean ok = parsed;
        mainHandler.post(() -> callback.doExec(context, ok));
    }
}
