/*
 * Holds the game's ids and an index into its action list. proceed() runs one action at a time.
 * Each action either calls proceed() again to continue or stops the chain by not calling it. Once
 * the index passes the end, AuthManager is told the verification passed.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.action.Action;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.task.AuthManager;

import java.util.List;

/**
 * The paid-game verification request: the game's ids and the chain of actions it runs through. Each
 * proceed() runs the next action; after the last one the verification has passed.
 */
public class PaymentRequest implements Action.Request {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appId;
    private final String userId;
    private final String token;
    private final String extra;
    private final List<Action> actions;
    /**
     * Index of the next action to run; it starts at 0 and only grows.
     */
    private int next;

    public PaymentRequest(AuthenticCallback callback, Activity activity, String appId, String userId, String token,
                          String extra, List<Action> actions) {
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;
        this.userId = userId;
        this.token = token;
        this.extra = extra;
        this.actions = actions;
    }

    @Override
    public void proceed() {
        if (next < actions.size()) {
            // The index is advanced before execute, so an action that calls proceed() inside
            // execute runs the following action, not itself: with three actions, action 0 runs
            // with next already 1.
            actions.get(next++).execute(this);
        } else {
            // An empty list passes at once, and every further call after the end reports success
            // again.
            AuthManager.getInstance().onVerifyOk();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }
}
