/*
 * Holds the app's single channel value and hands it to waiting callbacks. initialize must run
 * first: it either restores a saved channel and state from ChannelStore or starts ChannelLoader,
 * whose result returns through onReadResult. Once a result is ready, addCallback either queries
 * the server through ChannelRequester or, with state 1, notifies at once. Server replies reach
 * ChannelResultHandler, which sets the state, and callbacks are then run on the main thread by
 * NotifyCallbacksTask.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.task.SdkInitializer;
import com.vivo.unionsdk.utils.Logger;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ChannelInfoCache implements ChannelInfoCallback {
    private String channel;
    private Context context;
    /**
     * A Vector, so adds from caller threads and the clear done on the main thread go through
     * synchronized methods.
     */
    private List<ChannelInfoCallback> callbacks = new Vector();
    private AtomicBoolean resultReady = new AtomicBoolean(false);
    /**
     * Defaults to 0; ChannelResultHandler sets 2 for server code 0, 1 for code 1 and 0 for any
     * other code, and only 1 is saved and restored by initialize.
     */
    private int state = 0;
    private String pendingChannel = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ChannelResultListener {
        void onChannelResult(int i, String str);
    }

    public static class SingletonHolder {
        private static final ChannelInfoCache INSTANCE = new ChannelInfoCache(null);

        public static ChannelInfoCache getInstance() {
            return INSTANCE;
        }
    }

    private ChannelInfoCache() {
    }

    // The handler argument is not used.
    public ChannelInfoCache(ChannelResultHandler handler) {
        this();
    }

    public static int getState(ChannelInfoCache cache) {
        return cache.state;
    }

    public static String channelOf(ChannelInfoCache cache) {
        return cache.channel;
    }

    public static List<ChannelInfoCallback> getCallbacks(ChannelInfoCache cache) {
        return cache.callbacks;
    }

    public static int setState(ChannelInfoCache cache, int state) {
        cache.state = state;
        return state;
    }

    public static Context getContext(ChannelInfoCache cache) {
        return cache.context;
    }

    public static void notifyCallbacks(ChannelInfoCache cache, String str) {
        cache.dispatchCallbacks(str);
    }

    /**
     * Skipped when there is no channel or when the privacy flag is set.
     */
    private void reportChannel() {
        if (TextUtils.isEmpty(this.channel) || SdkInitializer.getInstance().hasPrivacyFlag()) {
            return;
        }
        SendChannelInfoCommand sendChannelInfoCommand = new SendChannelInfoCommand();
        sendChannelInfoCommand.setParams(this.channel);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), sendChannelInfoCommand);
        Logger.info(StringDecoder2.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 125) + this.channel);
    }

    /**
     * With a channel, the server reply reaches a new ChannelResultHandler; with none, callbacks
     * get null, which NotifyCallbacksTask turns into an empty string.
     */
    private void requestChannel() {
        if (!TextUtils.isEmpty(this.channel)) {
            ChannelRequester.requestChannelInfo(this.context.getPackageName(), this.channel, new ChannelResultHandler(this));
        } else {
            dispatchCallbacks(null);
        }
    }

    private void dispatchCallbacks(String str) {
        if (this.callbacks.size() == 0) {
            return;
        }
        this.mainHandler.post(new NotifyCallbacksTask(this, str));
    }

    public static ChannelInfoCache getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override // com.vivo.unionsdk.open.ChannelInfoCallback
    public void onReadResult(String str) {
        Logger.info(StringDecoder2.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 139) + this.callbacks.size());
        // Only the first result is taken, so later calls return here, as do calls after initialize
        // found a stored channel.
        if (this.resultReady.get()) {
            Logger.info(StringDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 203));
            return;
        }
        this.resultReady.set(true);
        this.channel = str;
        ChannelStore.getInstance(this.context).saveChannel(str);
        reportChannel();
        if (this.callbacks.size() > 0) {
            requestChannel();
        }
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * Must come before other calls, since requestChannel and reportChannel read the package name
     * from this context.
     */
    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        this.channel = ChannelStore.getInstance(this.context).getChannel();
        if (TextUtils.isEmpty(this.channel)) {
            ChannelLoader.loadChannel(this.context, this);
            return;
        }
        Logger.info(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 32));
        this.resultReady.set(true);
        this.state = ChannelStore.getInstance(this.context).getState();
    }

    public void addCallback(ChannelInfoCallback channelInfoCallback) {
        this.callbacks.add(channelInfoCallback);
        // Before a result, the callback only waits in the list until onReadResult serves it. With
        // state 1 the channel is already settled, so callbacks are notified without a request, and
        // NotifyCallbacksTask puts the cached channel in place of the value passed here.
        if (this.resultReady.get()) {
            if (this.state != 1) {
                requestChannel();
                return;
            } else {
                dispatchCallbacks(this.pendingChannel);
                return;
            }
        }
        Logger.info(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 54));
    }
}
