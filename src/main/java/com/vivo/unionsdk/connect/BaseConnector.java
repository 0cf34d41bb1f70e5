package com.vivo.unionsdk.connect;

import android.content.Context;

/**
 * A way of reaching the game-center client. It reports one int result to its owner: 0 when it is
 * connected, another code when it is not (3: the service could not be bound).
 */
public abstract class BaseConnector {

    /** The owner that hears the result: a {@link ConnectListener} or a {@link StateListener}. */
    public interface Callback {
    }

    public interface ConnectListener extends Callback {
        void onConnectResult(int result);
    }

    public interface StateListener extends Callback {
        void onStateChanged(int state);
    }

    /** Hands a result to whichever kind of owner this connector has. */
    public final class Listener {
        public void onFailure(int code) {
            if (owner instanceof StateListener) {
                ((StateListener) owner).onStateChanged(code);
            } else if (owner instanceof ConnectListener) {
                ((ConnectListener) owner).onConnectResult(code);
            }
        }
    }

    protected final Context context;
    protected final String type;
    protected int mode;
    protected final Listener listener;
    private final Callback owner;

    public BaseConnector(Context context, String type, int mode, Callback callback) {
        this.context = context.getApplicationContext();
        this.type = type;
        this.mode = mode;
        this.owner = callback;
        this.listener = callback == null ? null : new Listener();
    }

    public abstract void connect();

    public abstract void disconnect();
}
