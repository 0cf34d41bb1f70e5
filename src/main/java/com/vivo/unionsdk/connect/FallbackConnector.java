package com.vivo.unionsdk.connect;

import android.content.Context;
import android.os.Handler;

/**
 * Used when the game-center client is missing or too old: it connects to nothing and reports state 1,
 * so the session falls back to the web flow.
 */
public class FallbackConnector extends BaseConnector {

    public static final int STATE_NO_CLIENT = 1;

    private final Handler handler;
    private boolean active;

    public FallbackConnector(Context context, String appKey, int mode, StateListener listener) {
        super(context, appKey, mode, listener);
        handler = new Handler(this.context.getMainLooper());
    }

    @Override
    public void connect() {
        active = true;
        handler.post(() -> {
            if (active && listener != null) {
                listener.onFailure(STATE_NO_CLIENT);
            }
        });
    }

    @Override
    public void disconnect() {
        active = false;
    }
}
